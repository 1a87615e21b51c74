/*
 * Checks the string-only path helpers: the name after the last slash, the basename without its
 * last extension, the extension with its dot, and the folder without a trailing slash.
 */
package com.calvetro.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class FilenameUtilsTest {

	@Test
	void splitsPathStrings() {
		assertEquals("reads.tar.gz", FilenameUtils.getName("/data/reads.tar.gz"));
		assertEquals("", FilenameUtils.getName("/data/"));
		assertEquals("reads.tar", FilenameUtils.getBasename("/data/reads.tar.gz"));
		assertEquals("reads", FilenameUtils.getBasename("/data/reads"));
		assertEquals(".gz", FilenameUtils.getExtension("/data/reads.tar.gz"));
		// A dot that sits in a folder name is not an extension, so this gives null.
		assertNull(FilenameUtils.getExtension("/x.d/file"));
		assertEquals("/data", FilenameUtils.getPath("/data/reads.fa"));
		assertEquals("", FilenameUtils.getPath("reads.fa"));
	}
}
