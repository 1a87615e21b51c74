package com.calvetro.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DetectAppParametersTest {

	@Test
	void readsHeapOptionsOfTheRunningJvm() {
		// surefire's argLine starts the test JVM with -Xms64m -Xmx1g.
		DetectAppParameters parameters = new DetectAppParameters();
		assertEquals(64, parameters.getXms());
		assertEquals(1024, parameters.getXmx());
	}
}
