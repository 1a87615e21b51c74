/*
 * Asserts that Constants reports experimental features as off when the tests run without the
 * launcher flag.
 */
package com.calvetro.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class ConstantsTest {

	@Test
	void experimentalFeaturesAreOffWithoutTheLauncherFlag() {
		assertFalse(Constants.getEnableExperimentalFeatures());
	}
}
