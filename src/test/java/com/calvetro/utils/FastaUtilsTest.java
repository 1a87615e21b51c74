/*
 * Exercises FastaUtils on small FASTA files written to a per-test temporary folder: joining,
 * splitting by record range, rewriting deflines, renaming in place, looking records up, extracting
 * listed records, and formatting or masking bare sequence text. Outputs are read back whole, which
 * pins their line endings. joinFiles, formatDeflines and renameSequences write the platform
 * separator, while splitSequences and the definition-list extractors write CRLF.
 */
package com.calvetro.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FastaUtilsTest {

	private static final String NL = System.lineSeparator();

	@TempDir
	Path dir;

	private final FastaUtils fastaUtils = new FastaUtils();

	private String write(String name, String content) throws IOException {
		return Files.writeString(dir.resolve(name), content).toString();
	}

	private String fasta() throws IOException {
		// The file has four records, and s1 spans two sequence lines, so copied lines and joined
		// sequences can be told apart.
		return write("a.fa", ">s1\nAAA\nCC\n>s2\nGGG\n>s3\nTT\n>s4\nA\n");
	}

	private String read(String file) throws IOException {
		return Files.readString(Path.of(file));
	}

	@Test
	void joinsFilesAndReportsAnUnwritableOutput() throws IOException {
		String a = write("a.fa", ">a\nAC\n");
		String b = write("b.fa", ">b\r\nGT\r\n");
		String out = dir.resolve("out.fa").toString();
		// The missing middle file is skipped rather than failing the join, and b's CRLF input
		// comes out with the platform separator. An output folder that does not exist gives -1.
		assertEquals(1, fastaUtils.joinFiles(new String[] { a, dir.resolve("missing.fa").toString(), b }, out));
		assertEquals(String.join(NL, ">a", "AC", ">b", "GT", ""), read(out));
		assertEquals(-1, fastaUtils.joinFiles(new String[] { a }, "/nonexist/x.fa"));
	}

	@Test
	void splitsRangesOfSequences() throws IOException {
		String fa = fasta();
		String out = dir.resolve("out.fa").toString();
		// The arguments are read as a 1-based start and a record count: start 2 with count 2
		// copies s2 and s3, keeping each line as it was but ending it with CRLF.
		assertEquals(1, fastaUtils.splitSequences(fa, 2, 2, out));
		assertEquals(">s2\r\nGGG\r\n>s3\r\nTT\r\n", read(out));
		// Start 0 counts as 1; a range past the last record copies to the end.
		assertEquals(1, fastaUtils.splitSequences(fa, 0, 9, out));
		assertEquals(">s1\r\nAAA\r\nCC\r\n>s2\r\nGGG\r\n>s3\r\nTT\r\n>s4\r\nA\r\n", read(out));
		assertEquals(1, fastaUtils.splitSequences(fa, 3, out));
		assertEquals(">s3\r\nTT\r\n>s4\r\nA\r\n", read(out));
		assertEquals(-1, fastaUtils.splitSequences(dir.resolve("missing.fa").toString(), 1, 1, out));
		assertEquals(-1, fastaUtils.splitSequences(dir.resolve("missing.fa").toString(), 1, out));
	}

	@Test
	void formatsDeflinesWithARegexSeparator() throws IOException {
		String fa = write("f.fa", ">a|b|c\nACGT\n>d|e\n");
		String out = dir.resolve("out.fa").toString();
		// Each defline is split on the regex and only its first 2 fields are kept, joined by the
		// replacement, so a|b|c becomes a_b. A record with no sequence lines is still written.
		assertEquals(1, fastaUtils.formatDeflines(fa, "\\|", "_", 2, out));
		assertEquals(String.join(NL, ">a_b", "ACGT", ">d_e", ""), read(out));
		assertEquals(-1, fastaUtils.formatDeflines(dir.resolve("missing.fa").toString(), "\\|", "_", 1, out));
	}

	@Test
	void renamesSequencesThroughTheWorkspaceFolder() throws IOException {
		// renameSequences needs a workspace folder under the working directory, so the test makes
		// one if it is absent and removes it, with its temporary file, afterwards.
		File workspace = new File("workspace");
		boolean made = workspace.mkdir();
		try {
			String fa = fasta();
			FastaUtils.renameSequences(fa, new int[] { 0, 2 }, new String[] { "first", "third" });
			assertEquals(String.join(NL, ">first", "AAA", "CC", ">s2", "GGG", ">third", "TT", ">s4", "A", ""), read(fa));
		} finally {
			new File(workspace, "associated_fasta.tmp").delete();
			if (made)
				workspace.delete();
		}
	}

	@Test
	void looksSequencesUp() throws IOException {
		String fa = fasta();
		// getSequence takes the defline with its '>' and joins the record's lines into AAACC. An
		// unknown defline gives an empty string here but null from getSequenceFromDef, whose
		// arguments go the other way round.
		assertEquals("AAACC", fastaUtils.getSequence(fa, ">s1"));
		assertEquals("", fastaUtils.getSequence(fa, ">s9"));
		assertEquals("A", fastaUtils.getSequenceFromDef(">s4", fa));
		assertNull(fastaUtils.getSequenceFromDef(">s9", fa));
		assertThrows(IOException.class, () -> fastaUtils.getSequenceFromDef(">s1", dir.resolve("missing.fa").toString()));
		assertArrayEquals(new String[] { ">s1", ">s2", ">s3", ">s4" }, fastaUtils.getDefList(fa));
		assertArrayEquals(new String[] { ">s2", ">s3" }, fastaUtils.getDefList(fa, ">s[23]"));
		assertNull(fastaUtils.getDefList(dir.resolve("missing.fa").toString()));
		assertEquals(4, FastaUtils.getSequenceCount(new File(fa)));
	}

	@Test
	void extractsListedSequences() throws IOException {
		String fa = fasta();
		String out = dir.resolve("out.fa").toString();
		// Entries are trimmed, and records come out in file order rather than list order, each
		// sequence on one line.
		assertTrue(fastaUtils.getSequencesFromDefList(new String[] { ">s3", " >s1 " }, fa, out));
		assertEquals(">s1\r\nAAACC\r\n>s3\r\nTT\r\n", read(out));

		String defFile = write("defs.txt", ">s2\n\n>s4\n");
		String out2 = dir.resolve("out2.fa").toString();
		// The file form skips the blank line between definitions and returns 0, or -1 when either
		// input file is missing.
		assertEquals(0, fastaUtils.getSequencesFromDefList(defFile, fa, out2));
		assertEquals(">s2\r\nGGG\r\n>s4\r\nA\r\n", read(out2));
		assertEquals(-1, fastaUtils.getSequencesFromDefList(dir.resolve("missing.txt").toString(), fa, out2));
		assertEquals(-1, fastaUtils.getSequencesFromDefList(defFile, dir.resolve("missing.fa").toString(), out2));

		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			// This overload prints its count to standard output, so the output is captured; s9 is
			// not in the file, and the printed count is 2.
			assertTrue(fastaUtils.getSequencesFromDefList2(new String[] { ">s1", "s3", "s9" }, new File(fa), out));
		} finally {
			System.setOut(stdout);
		}
		assertTrue(printed.toString().contains("cuenta: 2"));
	}

	@Test
	void formatsAndMasksSequenceText() {
		assertEquals("ACGT\nACGT\nA", FastaUtils.formatSequence("AC GT\r\nACGTA", 4));
		List<Point> ranges = List.of(new Point(1, 3), new Point(5, 9));
		// With whitespace dropped the text is AAAACGT. Each Point masks from x up to but not
		// including y, and Point(5, 9) is cut at length 7, giving ANNACNN.
		assertEquals("ANNACNN", FastaUtils.maskSequence("AA\nAA CGT", ranges, "N"));
		assertEquals("ANNACNN", FastaUtils.maskSequence("AAAACGT".getBytes(), ranges, "N"));
	}
}
