/*
 * Orders strings in natural order by splitting each into alternating runs of ASCII digits and of
 * other characters, then comparing runs at the same position. getChunks produces the runs and
 * compare walks them side by side, comparing digit runs by numeric value and other runs without
 * regard to case. The first unequal pair decides the order, so "file9" sorts before "file10"
 * because 9 < 10. If all shared runs tie, the string with more runs sorts later.
 */
package com.calvetro.utils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AlphanumComparator2 implements Comparator<String> {

	/**
	 * Only ASCII '0' to '9' count as digits; other Unicode digits are treated as text.
	 */
	private final boolean isDigit(char ch) {
		if (ch >= '0' && ch <= '9') {
			return true;
		}
		return false;
	}

	/**
	 * Splits s into maximal runs of one kind, so "ab12c" gives ["ab", "12", "c"] and "" gives an
	 * empty list; no returned chunk is ever empty, which lets compare read charAt(0) safely.
	 */
	private List<String> getChunks(String s) {
		List<String> chunks = new ArrayList<String>();
		StringBuilder builder = new StringBuilder();
		if (s.length() == 0) {
			return chunks;
		}

		boolean readingDigit = false;
		// The first character seeds both the mode and the builder, so the loop starts at index 1
		// and only flushes a run when the kind changes.
		if (isDigit(s.charAt(0))) {
			readingDigit = true;
		}
		builder.append(s.charAt(0));

		for (int i = 1; i < s.length(); i++) {
			if (isDigit(s.charAt(i))) { // if digit
				if (!readingDigit) { // change it to digit
					chunks.add(builder.toString());
					builder = new StringBuilder();
					readingDigit = true;
				}
			} else { // if alphabet or other
				if (readingDigit) { // if it is digit
					chunks.add(builder.toString());
					builder = new StringBuilder();
					readingDigit = false;
				}
			}
			builder.append(s.charAt(i));
		}

		// The final run is never flushed inside the loop, so it is added here.
		chunks.add(builder.toString());
		return chunks;
	}

	@Override
	public int compare(String s1, String s2) {
		List<String> chunks1 = getChunks(s1);
		List<String> chunks2 = getChunks(s2);
		int chunkCount1 = 0, chunkCount2 = 0;
		try {
			chunkCount1 = chunks1.size();
			try {
				chunkCount2 = chunks2.size();
			} catch (Exception e) {
			}

		} catch (Exception ex) {
			return 0;
		}

		// Only positions present in both lists are compared; any extra chunks are handled after
		// the loop.
		for (int i = 0; i < chunkCount1 && i < chunkCount2; i++) {
			String currentChunk1 = chunks1.get(i);
			String currentChunk2 = chunks2.get(i);

			boolean chunk1isDigit = false, chunk2isDigit = false;

			if (isDigit(currentChunk1.charAt(0))) {
				chunk1isDigit = true;
			}
			if (isDigit(currentChunk2.charAt(0))) {
				chunk2isDigit = true;
			}

			if (chunk1isDigit && chunk2isDigit) { // both are Digit
				// Identical text skips the number parse, but different text can still be equal in
				// value, as with "01" and "1".
				if (currentChunk1.compareTo(currentChunk2) != 0) { // not same
					// number
					try {
						// Equal values written differently, such as "01" and "1", go on to the
						// next chunk. Digit runs of any length compare by value.
						int result = new BigInteger(currentChunk1).compareTo(new BigInteger(currentChunk2));
						if (result != 0)
							return result;
					} catch (Exception ex) {
						return 0;
					}
				}
			} else { // one or none are digits
				// A digit run sorts before a text run at the same position: "1x" against "x"
				// compares "1" with "x" and returns Integer.MIN_VALUE.
				if (chunk1isDigit) {
					return Integer.MIN_VALUE;
				}
				if (chunk2isDigit) {
					return Integer.MAX_VALUE;
				}

				// Case is ignored, so "Abc" against "abc" ties here and the loop moves to the next
				// chunk.
				if (currentChunk1.compareToIgnoreCase(currentChunk2) != 0) { // both
																				// are
																				// not
																				// Digit
					// strings
					return currentChunk1.compareToIgnoreCase(currentChunk2);
				}
			}
		}

		// All shared chunks tied, so more chunks sorts later: "a1" (["a","1"]) against "a" (["a"])
		// returns Integer.MAX_VALUE, while "a01" against "a1" returns 0.
		if (chunkCount1 == chunkCount2) {
			return 0;
		} else {
			if (chunkCount1 > chunkCount2) {
				return Integer.MAX_VALUE;
			}
			return Integer.MIN_VALUE;
		}
	}
}
