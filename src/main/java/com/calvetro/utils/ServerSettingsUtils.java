/*
 * Loads server-provided settings into OSGi Preferences and checks the license expiry stored among
 * them. fetchDatabaseSettings requests a key:value text response over HTTP and writes the
 * recognized keys into the given node. It then calls licenseHasExpired, which reads EXPIRES_ON
 * back, and prints the result. licenseHasExpired relies only on that stored EXPIRES_ON entry, so
 * it reports false until a fetch or another writer has put a date there.
 */
package com.calvetro.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.osgi.service.prefs.Preferences;

/*******************************************************************************
 * Provides functions to deal with remote server settings. 
 * It is used to fetch database credentials and to check license expiration.
 ******************************************************************************/

public class ServerSettingsUtils {

    /**
     * Fetches database credentials from server.
     */
    @Deprecated
    public static void fetchDatabaseSettings(Preferences preferences, String host, String user, String hash) throws IOException {

        // Fetches database settings and saves it in preferences
        URL url = new URL("http://" + host + "/gpro/db_settings/db_connection.php?"
                + "user=" + URLEncoder.encode(user, "UTF-8")
                + "&pass=" + URLEncoder.encode(hash.toLowerCase(), "UTF-8"));
        // The request is sent by getInputStream, which throws IOException on failure before any
        // preference is written.
        URLConnection urlConn = url.openConnection();
        // Only connecting is bounded, to 30 seconds.
        urlConn.setConnectTimeout(30000);
        BufferedReader in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
        try {
            String line;
            // Set by default
            preferences.put("PBS", "NO");
            preferences.put("ssh_home_prefix", "home");

            String[] parts;
            while ((line = in.readLine()) != null) {
                if (line.isEmpty())
                    continue;

                // Each line is split on every ':' and only the second piece is kept, so "KEY:a:b"
                // stores "a". A recognized key with no ':' throws ArrayIndexOutOfBoundsException
                // from parts[1]; unrecognized keys are ignored.
                parts = line.split(":");
                System.out.println("line: " + parts[0]);
                if (parts[0].equals("DB_HOST"))
                    preferences.put("DB_HOST", parts[1]);
                else if (parts[0].equals("DB_USER"))
                    preferences.put("DB_USER", parts[1]);
                else if (parts[0].equals("DB_PASS"))
                    preferences.put("DB_PASS", parts[1]);
                else if (parts[0].equals("DB_PIPELINE"))
                    preferences.put("DB_PIPELINE", parts[1]);
                else if (parts[0].equals("DB_TAXONOMY"))
                    preferences.put("DB_TAXONOMY", parts[1]);
                else if (parts[0].equals("DB_COG"))
                    preferences.put("DB_COG", parts[1]);
                else if (parts[0].equals("DB_KOG"))
                    preferences.put("DB_KOG", parts[1]);
                else if (parts[0].equals("DB_ORTHOMCL"))
                    preferences.put("DB_ORTHOMCL", parts[1]);
                else if (parts[0].equals("PBS"))
                    preferences.put("PBS", parts[1]); // YES or NO
                else if (parts[0].equals("ssh_home_prefix"))
                    preferences.put("ssh_home_prefix", parts[1]);
                else if (parts[0].equals("MAX_PROCESSES"))
                    preferences.put("MAX_PROCESSES", parts[1]);
                else if (parts[0].equals("SERVER_BIN_PATH"))
                    preferences.put("SERVER_BIN_PATH", parts[1]);
                else if (parts[0].equals("DEMO_MODE"))
                    preferences.put("DEMO_MODE", parts[1]);
                else if (parts[0].equals("DEFAULT_NUMBER_PROCESSES"))
                    preferences.put("DEFAULT_NUMBER_PROCESSES", parts[1]);
                else if (parts[0].equals("EXPIRES_ON"))
                    preferences.put("EXPIRES_ON", parts[1]); // yyyy-mm-dd
            }
        } finally {
            // Closing in finally releases the response stream even when a line fails to process.
            in.close();
        }
        // Debug output of the stored expiry and of licenseHasExpired, evaluated after all lines
        // have been stored.
        System.out.println("expires_on: " + preferences.get("EXPIRES_ON", "") + "\n");
        System.out.println("expired: " + String.valueOf(ServerSettingsUtils.licenseHasExpired(preferences)) + "\n");

    }

    /**
     * Check if license has expired.
     * 
     * @param preferences
     * @return true if license has expired
     */
    public static boolean licenseHasExpired(Preferences preferences) {
        // A missing entry yields the empty default, which finds no match and counts as not
        // expired.
        String expirationDate = preferences.get("EXPIRES_ON", "");

        // find searches anywhere in the value, so text around a yyyy-MM-dd date is tolerated and
        // only the first such date is used.
        Pattern pattern = Pattern.compile("(\\d{4}\\-\\d{2}\\-\\d{2})");
        Matcher matcher = pattern.matcher(expirationDate);
        if (matcher.find()) {
            String dateString = matcher.group(1);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date dateExp;
            try {
                // The parsed Date is midnight at the start of that day in the default time zone,
                // so the license counts as expired from the first moment of the stated day onward.
                dateExp = sdf.parse(dateString);
                Date dateCurrent = new Date();

                if (dateExp.before(dateCurrent)) {
                    return true;
                } else {
                    return false;
                }

            } catch (ParseException e) {
                // A parse failure is printed and falls through to false, which means not expired.
                e.printStackTrace();
            }
        }
        return false;
    }

    
}
