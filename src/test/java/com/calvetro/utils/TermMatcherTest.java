/*
 * Checks TermMatcher's selection over string arrays and FASTA records, its regex building in
 * escapeTerm, and its in-place renaming of SequenceItem lists and of column 1 of an SWT table. The
 * three flags after the data mean regular expression, case-sensitive and exact, in that order.
 * Selection returns indexes into the data.
 */
package com.calvetro.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;

import com.calvetro.javabiotoolkit.io.FASTAFileRecord;

class TermMatcherTest {

	private static final String[] NAMES = { "seqA.1", "seqB", "other", "SEQX" };
	private final NullProgressMonitor monitor = new NullProgressMonitor();

	private static List<FASTAFileRecord> records(String... descriptions) {
		List<FASTAFileRecord> records = new ArrayList<FASTAFileRecord>();
		for (String d : descriptions)
			records.add(new FASTAFileRecord(d));
		return records;
	}

	@Test
	void selectsNamesByPlainRegexpCaseAndExactTerms() throws Exception {
		// plain: the dot is literal
		assertEquals(List.of(0), TermMatcher.selectByTerm(".", NAMES, false, false, false, monitor));
		// regexp: the dot is any character; case-sensitive leaves SEQX out
		assertEquals(List.of(0, 1), TermMatcher.selectByTerm("seq.", NAMES, true, true, false, monitor));
		// The term is trimmed, and with case ignored SEQX matches too.
		assertEquals(List.of(0, 1, 3), TermMatcher.selectByTerm(" seq ", NAMES, false, false, false, monitor));
		// Exact mode compares whole names, here ignoring case, so SEQB finds seqB while seq alone
		// finds nothing.
		assertEquals(List.of(1), TermMatcher.selectByTerm("SEQB", NAMES, false, false, true, monitor));
		assertEquals(List.of(), TermMatcher.selectByTerm("seq", NAMES, false, false, true, monitor));
		// plain: '+' is literal
		assertEquals(List.of(), TermMatcher.selectByTerm("seq+", NAMES, false, false, false, monitor));

		String[] terms = { "other", "seq" };
		// Terms other and seq together give 2 and 0, 1, 3, and the result comes back in data
		// order.
		assertEquals(List.of(0, 1, 2, 3), TermMatcher.selectByTermAsList(terms, NAMES, false, false, false, monitor));
		assertArrayEquals(new int[] { 1, 2 }, TermMatcher.selectByTermAsArray(new String[] { "OTHER", "seqB" }, NAMES, false, false, true, monitor));

		// With regex on, the unbalanced parenthesis surfaces as an exception whose cause is a
		// PatternSyntaxException.
		Exception ex = assertThrows(Exception.class, () -> TermMatcher.selectByTerm("(", NAMES, true, false, false, monitor));
		assertInstanceOf(PatternSyntaxException.class, ex.getCause());
	}

	@Test
	void selectsRecordsByTerm() throws Exception {
		List<FASTAFileRecord> records = records("seqA", "seqB", "other");
		// One term matching more records than there are terms.
		assertArrayEquals(new int[] { 0, 1 }, TermMatcher.selectByTermAsArray(new String[] { "seq" }, records, false, false, false, monitor));
		assertEquals(List.of(1, 2), TermMatcher.selectByTermAsList(new String[] { "B", "other" }, records, false, false, false, monitor));
		assertEquals(List.of(2), TermMatcher.selectByTermAsList("oth", records, false, true, false, monitor));
		// An index is listed once per matching term, in record order.
		assertEquals(List.of(0, 0, 1), TermMatcher.selectByTermAsList2(new String[] { "seq", "seqA" }, records, false, false, false, monitor));
	}

	@Test
	void escapesTerms() {
		// Plain mode escapes the dot, ignoring case adds (?i), and partial mode wraps the term in
		// .*.
		assertEquals("(?i).*a\\.b.*", TermMatcher.escapeTerm("a.b", false, false, false));
		// In regex, case-sensitive, exact mode nothing is added, and the doubled backslash before
		// d comes back single.
		assertEquals("\\d+", TermMatcher.escapeTerm("\\\\d+", true, true, true));
		// The one-argument form only escapes the regex metacharacters, here |, (, ) and \.
		assertEquals("a\\|b\\(c\\)\\\\", TermMatcher.escapeTerm("a|b(c)\\"));
	}

	@Test
	void renamesSequenceItems() {
		List<SequenceItem> items = List.of(new SequenceItem("seq_1"), new SequenceItem("SEQ_2"), new SequenceItem("x"));
		// Plain, case-insensitive and partial: seq_ is replaced in seq_1 and SEQ_2, and the count
		// returned is the two items renamed.
		assertEquals(2, TermMatcher.replaceAllInSequenceList("seq_", "s", items, false, false, false, monitor));
		assertEquals(List.of("s1", "s2", "x"), items.stream().map(SequenceItem::getName).toList());
		// In regex mode the replacement can refer to groups, so $1 wraps each digit in angle
		// brackets.
		assertEquals(2, TermMatcher.replaceAllInSequenceList("(\\d)", "<$1>", items, true, true, false, monitor));
		assertEquals(List.of("s<1>", "s<2>", "x"), items.stream().map(SequenceItem::getName).toList());
		// exact: only a whole name is replaced
		assertEquals(0, TermMatcher.replaceAllInSequenceList("s", "t", items, false, true, true, monitor));
	}

	@Test
	void renamesColumnOneOfATable() {
		Shell shell = new Shell(Display.getDefault());
		try {
			Table table = new Table(shell, SWT.NONE);
			new TableColumn(table, SWT.NONE);
			new TableColumn(table, SWT.NONE);
			for (String name : new String[] { "a.1", "b.1", "a.2" })
				new TableItem(table, SWT.NONE).setText(new String[] { "a.x", name });

			// Only column 1 is searched and rewritten. A. matches a.1 and a.2 ignoring case, while
			// column 0's a.x is left as it is.
			assertEquals(2, TermMatcher.replaceAllInTable("A.", "z_", table, false, false, false, monitor));
			assertEquals("z_1", table.getItem(0).getText(1));
			assertEquals("b.1", table.getItem(1).getText(1));
			assertEquals("a.x", table.getItem(0).getText(0));

			// replaceCurrentInTable works only on the row given: row 1's b.1 becomes y_1 and the
			// call returns true, while row 2 has no q and the call returns false.
			assertTrue(TermMatcher.replaceCurrentInTable("b.", "y_", table, 1, true, true, false, monitor));
			assertEquals("y_1", table.getItem(1).getText(1));
			assertFalse(TermMatcher.replaceCurrentInTable("q", "r", table, 2, false, true, false, monitor));
		} finally {
			shell.dispose();
		}
	}
}
