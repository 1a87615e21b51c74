/*
 * Checks OsDetector on the build machine, which must be 64-bit Linux, and that an AIX name also
 * maps to OS_UNIX.
 */
package com.calvetro.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class OsDetectorTest {

	@Test
	void detectsLinuxAndA64BitArchitecture() {
		// The build runs on Linux, x86_64 or aarch64.
		assertTrue(OsDetector.isUnix());
		assertFalse(OsDetector.isWindows());
		assertFalse(OsDetector.isMac());
		assertEquals(OsDetector.OS_UNIX, OsDetector.getOS());
		assertEquals(System.getProperty("os.arch"), OsDetector.getArchitecture());
		assertTrue(OsDetector.is64bits());

		String os = OsDetector.OS;
		try {
			// getOS reads the writable static OS, so the test sets OS here and restores it in
			// finally to keep other tests on the real value.
			OsDetector.OS = "aix";
			assertEquals(OsDetector.OS_UNIX, OsDetector.getOS());
		} finally {
			OsDetector.OS = os;
		}
	}
}
