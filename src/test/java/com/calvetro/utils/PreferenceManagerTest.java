/*
 * Checks that PreferenceManager hands out one shared IPrefs, that a saved key reads back or falls
 * back to the default, and where the value is stored.
 */
package com.calvetro.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.prefs.Preferences;

import org.junit.jupiter.api.Test;

class PreferenceManagerTest {

	@Test
	void storesSettingsInThePreferencesNode() throws Exception {
		IPrefs prefs = PreferenceManager.getInstance();
		assertSame(prefs, PreferenceManager.getInstance());
		// A fresh value on each run stops a value stored by an earlier run from passing the check.
		String value = "v" + System.nanoTime();
		prefs.put("test_key", value);
		prefs.savePreferences();
		assertEquals(value, prefs.get("test_key", ""));
		assertEquals("fallback", prefs.get("absent_key", "fallback"));
		// With no package path set, the settings live in the library's own node.
		assertEquals(value, Preferences.userRoot().node("com.calvetro.commons.utils.PreferenceManager").get("test_key", ""));
	}
}
