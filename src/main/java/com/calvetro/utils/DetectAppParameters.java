/*
 * Reads the JVM's startup arguments once, in the constructor, and keeps the initial and maximum
 * heap sizes from -Xms and -Xmx as whole megabytes. The getters only return those stored numbers,
 * and a size that was not given stays 0.
 */
package com.calvetro.utils;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetectAppParameters {

    /**
     * Matches a whole argument: digits, then a single unit letter m or g in either case; other
     * units such as k, or none at all, do not match and leave the field 0.
     */
    private Pattern patternXms = Pattern.compile("^-Xms(\\d+)([m|M|g|G])$");
    private Pattern patternXmx = Pattern.compile("^-Xmx(\\d+)([m|M|g|G])$");

    private int xms = 0;
    private int xmx = 0;

    public DetectAppParameters() {

        RuntimeMXBean rb = ManagementFactory.getRuntimeMXBean();

        List<String> listArgs = rb.getInputArguments();

        // A flag that appears more than once overwrites the earlier value, so the last one wins.
        for (String s : listArgs) {
            Matcher matcherXms = patternXms.matcher(s);

            if (matcherXms.matches()) {
                // Gigabytes are scaled by 1024, so -Xms2g gives 2048; Integer.parseInt throws
                // NumberFormatException for digit strings beyond the int range, and that escapes
                // the constructor.
                if (matcherXms.group(2).equalsIgnoreCase("g")) xms = Integer.parseInt(matcherXms.group(1)) * 1024;
                else xms = Integer.parseInt(matcherXms.group(1));
            } else {
                Matcher matcherXmx = patternXmx.matcher(s);

                if (matcherXmx.matches()) {
                    if (matcherXmx.group(2).equalsIgnoreCase("g")) xmx = Integer.parseInt(matcherXmx.group(1)) * 1024;
                    else xmx = Integer.parseInt(matcherXmx.group(1));
                }
            }
        }
    }

    public int getXms() {
        return xms;
    }

    public int getXmx() {
        return xmx;
    }

}
