package com.calvetro.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AlphanumComparator2Test {

	private final AlphanumComparator2 comparator = new AlphanumComparator2();

	@Test
	void ordersNamesNaturally() {
		List<String> names = new ArrayList<String>(List.of("b1", "a10", "A3", "a2b", "a2", "1a"));
		names.sort(comparator);
		assertEquals(List.of("1a", "a2", "a2b", "A3", "a10", "b1"), names);
	}

	@Test
	void comparesDigitAndTextRuns() {
		// A digit run sorts before a text run at the same place.
		assertTrue(comparator.compare("x1", "xy") < 0);
		assertTrue(comparator.compare("xy", "x1") > 0);
		// Text runs ignore case; digit runs compare by value.
		assertEquals(0, comparator.compare("Seq01", "seq1"));
		// Equal values go on to the next chunk.
		assertTrue(comparator.compare("a01b", "a1c") < 0);
		assertTrue(comparator.compare("seq9", "seq10") < 0);
		assertEquals(0, comparator.compare("", ""));
		assertTrue(comparator.compare("", "a") < 0);
	}
}
