/*
 * Runs the account server on a free local port over a settings file. It checks that
 * fetchDatabaseSettings copies the matching user's block into preferences and adds its own
 * defaults. It also checks that the answer makes the licence count as expired, and that a wrong
 * hash or an unknown user throws IOException.
 */
package com.calvetro.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.internal.preferences.EclipsePreferences;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.service.prefs.Preferences;

import com.sun.net.httpserver.HttpServer;

import accountserver.AccountServer;

class ServerSettingsUtilsTest {

	private static final String HASH = "0CC175B9C0F1B6A831C399E269772661";

	@Test
	void fetchesTheUsersSettingsAndTheLicenceHasExpired(@TempDir Path dir) throws IOException {
		// Another user's block comes first, so its DB_HOST must not leak. The file stores the hash
		// in lower case, and the server matches it against the upper-case argument ignoring case.
		Path settings = Files.writeString(dir.resolve("settings.txt"),
				"user other ffff\nDB_HOST:elsewhere\nuser alice " + HASH.toLowerCase() + "\n"
						+ "DB_HOST:db.test\nDB_USER:alice\nDB_PASS:pw\nMAX_PROCESSES:8\nSERVER_BIN_PATH:/opt/bin\n");
		HttpServer server = AccountServer.start(0, settings);
		try {
			String host = "127.0.0.1:" + server.getAddress().getPort();
			Preferences prefs = new EclipsePreferences();
			ServerSettingsUtils.fetchDatabaseSettings(prefs, host, "alice", HASH);
			assertEquals("db.test", prefs.get("DB_HOST", ""));
			assertEquals("alice", prefs.get("DB_USER", ""));
			assertEquals("8", prefs.get("MAX_PROCESSES", ""));
			assertEquals("/opt/bin", prefs.get("SERVER_BIN_PATH", ""));
			// The server does not send PBS or ssh_home_prefix, so these values come from
			// fetchDatabaseSettings itself.
			assertEquals("NO", prefs.get("PBS", ""));
			assertEquals("home", prefs.get("ssh_home_prefix", ""));
			assertEquals("true", prefs.get("DEMO_MODE", ""));
			// Every accepted answer ends with an EXPIRES_ON date of yesterday.
			assertTrue(ServerSettingsUtils.licenseHasExpired(prefs));

			assertThrows(IOException.class, () -> ServerSettingsUtils.fetchDatabaseSettings(new EclipsePreferences(), host, "alice", "ffff"));
			assertThrows(IOException.class, () -> ServerSettingsUtils.fetchDatabaseSettings(new EclipsePreferences(), host, "nobody", HASH));
		} finally {
			server.stop(0);
		}
	}
}
