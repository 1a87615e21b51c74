/*
 * Checks SequenceFileInfo's summary counts, name lists and name filters on a three-record FASTA
 * file and a four-record FASTQ file. The records are out of name order, so file order and sorted
 * order can be told apart.
 */
package com.calvetro.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SequenceFileInfoTest {

	@TempDir
	Path dir;

	private File write(String name, String content) throws IOException {
		return Files.writeString(dir.resolve(name), content).toFile();
	}

	private File fasta() throws IOException {
		// The records are s2 with 11 bases over two lines, s1 with 60 bases and s3 with 2 bases.
		return write("a.fa", ">s2\nACGTACGT\nACG\n>s1\n" + "A".repeat(60) + "\n>s3\nAC\n");
	}

	private File fastq() throws IOException {
		return write("a.fq", "@r2\nACGT\n+\nIIII\n@r1\nACGTACGTAC\n+\nIIIIIIIIII\n@r4\nA\n+\nI\n@r3\nAC\n+\nII\n");
	}

	@Test
	void summarisesFastaFile() throws IOException {
		SequenceFileInfo info = new SequenceFileInfo(fasta());
		assertTrue(info.isFASTA());
		assertFalse(info.isFASTQ());
		assertEquals(3, info.getSequenceCount());
		// There are seven lines, and the 82 characters are those lines without their line breaks:
		// 3+8+3 + 3+60 + 3+2.
		assertEquals(7, info.getLineCount());
		assertEquals(82, info.getCharCount());
		assertEquals(2, info.getShortestSequenceLength());
		assertEquals(60, info.getLongestSequenceLength());
		assertEquals(2, info.getBelow50BasesCount());
		// Two records are under 50 bases, yet this bucket gives 1, so it counts s1's 60 bases
		// alone rather than every record under 100.
		assertEquals(1, info.getBelow100BasesCount());

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			info.printInfo();
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Sequence count: 3"));
		assertTrue(printed.toString().contains("Longest sequence length: 60"));
	}

	@Test
	void summarisesFastqFile() throws IOException {
		SequenceFileInfo info = new SequenceFileInfo(fastq());
		assertTrue(info.isFASTQ());
		assertFalse(info.isFASTA());
		assertEquals(4, info.getSequenceCount());
		// Each record takes four lines, and the lengths 4, 10, 1 and 2 put all four records under
		// 50.
		assertEquals(16, info.getLineCount());
		assertEquals(1, info.getShortestSequenceLength());
		assertEquals(10, info.getLongestSequenceLength());
		assertEquals(4, info.getBelow50BasesCount());
	}

	@Test
	void listsSequenceNames() throws IOException {
		SequenceFileInfo fa = new SequenceFileInfo(fasta());
		// The flag true strips the '>' marker. The range forms keep file order and include both
		// end indexes.
		assertEquals(List.of("s1", "s2", "s3"), fa.getSequenceNamesFastaSorted(true));
		assertEquals(List.of("s2", "s1"), fa.getSequenceNamesFasta(true, 0, 1));
		assertEquals(List.of(">s1", ">s3"), fa.getSequenceNamesFasta(false, 1, 2));

		SequenceFileInfo fq = new SequenceFileInfo(fastq());
		assertEquals(List.of("@r1", "@r2", "@r3", "@r4"), fq.getSequenceNamesFastqSorted(false));
		// The same range as the FASTA twin: end is the last index read, not one past it.
		assertEquals(List.of("r2", "r1"), fq.getSequenceNamesFastq(true, 0, 1));
		assertEquals(List.of("r4", "r3"), fq.getSequenceNamesFastq(true, 2, 3));
	}

	@Test
	void filtersNamesWithStarsExactOrPartial() throws IOException {
		SequenceFileInfo fa = new SequenceFileInfo(fasta());
		// An empty term with exact matching returns every name in file order.
		assertEquals(List.of("s2", "s1", "s3"), fa.getMatchingSequenceNamesFasta(true, "", true));
		assertEquals(List.of("s1"), fa.getMatchingSequenceNamesFasta(true, "*1", false));
		// Matching ignores case, so S2 finds s2.
		assertEquals(List.of("s2"), fa.getMatchingSequenceNamesFasta(true, "S2", true));
		// Both outer stars are dropped alike before an exact match.
		assertEquals(List.of(), fa.getMatchingSequenceNamesFasta(true, "*1", true));
		assertEquals(List.of(), fa.getMatchingSequenceNamesFasta(true, "s*", true));
		// Only '*' is a wildcard: the dot is literal.
		assertEquals(List.of(), fa.getMatchingSequenceNamesFasta(true, "s.", false));

		SequenceFileInfo fq = new SequenceFileInfo(fastq());
		NullProgressMonitor monitor = new NullProgressMonitor();
		// An inner '*' stays a wildcard even in exact mode, so r*1 matches the whole name r1.
		assertEquals(List.of("r1"), fq.getSequenceNamesFastq(true, "r*1", true, monitor));
		// A partial R ignoring case matches all four names, which keep their '@' because the flag
		// is false.
		assertEquals(List.of("@r2", "@r1", "@r4", "@r3"), fq.getSequenceNamesFastq(false, "R", false, monitor));
	}
}
