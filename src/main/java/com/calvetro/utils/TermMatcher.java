/*
 * Builds Java regular expressions from user search terms and applies them to name text. It can
 * rewrite SequenceItem names or column 1 of an SWT table, or collect the indices of strings or
 * FASTA record descriptions that match one or more terms. escapeTerm builds patterns for
 * String.matches, which must match the whole string, so non-exact terms are padded with ".*".
 * escapeTermForReplace instead wraps the term in a group for replaceAll. Most multi-term methods
 * run the single-term search once per term and merge the results in a TreeSet, so the indices come
 * back ascending and without duplicates.
 */
package com.calvetro.utils;

import com.calvetro.javabiotoolkit.io.FASTAFileRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.PatternSyntaxException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.swt.widgets.Table;

public class TermMatcher {

	/**
	 * Task name shown on the progress monitor by the find methods.
	 */
	private static final String TITLE = "Find term";

	/**
	 * Returns the number of items whose name changed, not the number of occurrences: with a
	 * non-exact term "a" and replacement "b", the name "aXa" becomes "bXb" and counts once. The
	 * replacement goes straight to String.replaceAll, so a "$" or "\" in it is read as a group
	 * reference or an escape.
	 */
	public static int replaceAllInSequenceList(String term, String replacement, List<SequenceItem> listSequenceItems, boolean regexp, boolean caseSensitive, boolean exact, IProgressMonitor monitor) {
		int countReplacements = 0;

		int totalWork = listSequenceItems.size();
		// totalWork equals the list size, so stepSize is 1 for a non-empty list and also 1 for an
		// empty one; the monitor therefore advances one unit per item.
		int stepSize = totalWork > 0 ? listSequenceItems.size() / totalWork : 1;
		if (stepSize < 1)
			stepSize = 0;

		monitor.beginTask("Replace", totalWork);
		// The pattern is built once before the loop and reused for every item.
		term = escapeTermForReplace(term, exact, caseSensitive, regexp);

		for (int i = 0; i < listSequenceItems.size(); i++) {
			SequenceItem item = listSequenceItems.get(i);
			String initialText = item.getName();
			// A non-exact pattern such as "(?i)(a)" replaces every occurrence. An exact one,
			// "^(a)$", changes only a name that is exactly the term.
			String finalText = initialText.replaceAll(term, replacement);
			if (!initialText.equals(finalText)) {
				item.setName(finalText);
				countReplacements++;
			}
			if (i % stepSize == 0) {
				monitor.worked(1);
			}
		}
		monitor.done();
		return countReplacements;
	}

	/**
	 * Rewrites the text in column 1 of every table row and returns how many rows changed, using
	 * the same pattern rules as the list variant.
	 */
	public static int replaceAllInTable(String term, String replacement, Table tableSequences, boolean regexp, boolean caseSensitive, boolean exact, IProgressMonitor monitor) {
		int countReplacements = 0;
		term = escapeTermForReplace(term, exact, caseSensitive, regexp);
		for (int i = 0; i < tableSequences.getItemCount(); i++) {
			String initialText = tableSequences.getItem(i).getText(1);
			String finalText = initialText.replaceAll(term, replacement);
			if (!initialText.equals(finalText)) {
				tableSequences.getItem(i).setText(1, finalText);
				countReplacements++;
			}
		}
		return countReplacements;
	}

	/**
	 * Touches only the row at currentIndex and reports whether its column 1 text changed. An index
	 * outside the table makes SWT's getItem throw IllegalArgumentException.
	 */
	public static boolean replaceCurrentInTable(String term, String replacement, Table tableSequences, int currentIndex, boolean regexp, boolean caseSensitive, boolean exact, IProgressMonitor monitor) {
		term = escapeTermForReplace(term, exact, caseSensitive, regexp);
		String initialText = tableSequences.getItem(currentIndex).getText(1);
		String finalText = initialText.replaceAll(term, replacement);
		if (!initialText.equals(finalText)) {
			tableSequences.getItem(currentIndex).setText(1, finalText);
			return true;
		}
		return false;
	}

	/**
	 * Copies the ascending, duplicate-free indices from selectByTermAsList into an int array in
	 * the same order.
	 */
	public static int[] selectByTermAsArray(String[] termList, String[] arrayNames, boolean regexp, boolean caseSensitive, boolean exact, IProgressMonitor monitor) throws Exception {
		List<Integer> listMatches = selectByTermAsList(termList, arrayNames, regexp, caseSensitive, exact, monitor);
		int[] arrayMatches = new int[listMatches.size()];
		for (int i = 0; i < listMatches.size(); i++) {
			arrayMatches[i] = listMatches.get(i);
		}
		return arrayMatches;
	}

	public static List<Integer> selectByTermAsList(String[] termList, String[] arrayNames, boolean regexp, boolean caseSensitive, boolean exact, IProgressMonitor monitor) throws Exception {
		try {
			monitor.beginTask(TITLE, termList.length);
			// The TreeSet merges indices found by several terms and sorts them. For example, terms
			// "a" and "b" on names ["ab", "b", "c"] give {0} and {0, 1}, which merge to [0, 1].
			Set<Integer> matchingIndices = new TreeSet<Integer>();
			for (String t : termList) {
				// The same monitor is handed to selectByTerm, which begins and finishes its own
				// task on it before this loop reports one unit of work.
				matchingIndices.addAll(selectByTerm(t, arrayNames, regexp, caseSensitive, exact, monitor));
				monitor.worked(1);
				if (monitor.isCanceled()) throw new InterruptedException();
			}
			return new ArrayList<Integer>(matchingIndices);
		} 
		catch (Exception ex) {
			// A cancellation therefore reaches the caller as an Exception whose cause chain holds
			// the InterruptedException. Each nesting level wraps it once more.
			throw new Exception(ex);
		} 
		finally {
			monitor.done();
		}
	}

	/**
	 * Returns the indices of every name that matches the term, in ascending order. For example,
	 * the term " ab " is trimmed to "ab" and, with non-exact and case-insensitive flags, becomes
	 * "(?i).*ab.*", which matches "xABy".
	 */
	public static List<Integer> selectByTerm(String term, String[] arrayNames, boolean regexp, boolean caseSensitive, boolean exact, IProgressMonitor monitor) throws Exception {
		try {
			monitor.beginTask(TITLE, arrayNames.length);
			final List<Integer> listIndices = new ArrayList<Integer>();
			// Only this single-term array variant trims the raw term before escaping it.
			term = escapeTerm(term.trim(), exact, caseSensitive, regexp);
			for (int i=0; i < arrayNames.length; i++) {
				if (arrayNames[i].matches(term)) {
					listIndices.add(i);
				}
				monitor.worked(1);
				if (monitor.isCanceled()) throw new InterruptedException();				
			}
			return listIndices;
		} 
		catch (Exception ex) {
			throw new Exception(ex);
		} 
		finally {
			monitor.done();
		}
	}

	/**
	 * The outer task is sized by the number of terms, but the whole nested search is given one
	 * unit through its SubProgressMonitor. The copy loop also checks for cancellation.
	 */
	public static int[] selectByTermAsArray(String[] terms, List<FASTAFileRecord> listRecords, boolean regexp, boolean caseSensitive, boolean exact, IProgressMonitor monitor) throws Exception {
		try {
			monitor.beginTask(TITLE, terms.length);
			List<Integer> matchingIndices = selectByTermAsList(terms, listRecords, regexp, caseSensitive, exact, new SubProgressMonitor(monitor, 1));
			final int[] arrayIndices = new int[matchingIndices.size()];
			for (int i=0; i < matchingIndices.size(); i++) {
				arrayIndices[i] = matchingIndices.get(i);
				if (monitor.isCanceled()) throw new InterruptedException();
			}
			return arrayIndices;
		} 
		catch (Exception ex) {
			throw new Exception(ex);
		} 
		finally {
			monitor.done();
		}		
	}

	/**
	 * Each term gets a SubProgressMonitor worth one unit of this task, and subTask shows the term
	 * currently being searched.
	 */
	public static List<Integer> selectByTermAsList(String[] terms, List<FASTAFileRecord> listRecords, boolean regexp, boolean caseSensitive, boolean exact, IProgressMonitor monitor) throws Exception {
		try {
			monitor.beginTask(TITLE, terms.length);
			Set<Integer> matchingIndices = new TreeSet<Integer>();
			for (String t : terms) {
				monitor.subTask(t);
				// Matches from all terms are merged here, so a record matched by several terms is
				// still listed once.
				matchingIndices.addAll(selectByTermAsList(t, listRecords, regexp, caseSensitive, exact, new SubProgressMonitor(monitor, 1)));
				if (monitor.isCanceled()) throw new InterruptedException();
			}
			return new ArrayList<Integer>(matchingIndices);
		} 
		catch (Exception ex) {
			throw new Exception(ex);
		} 
		finally {
			monitor.done();
		}
	}

	/**
	 * Loops over records on the outside and terms on the inside. An index is added once for each
	 * term it matches, so a record matching two terms appears twice; the list stays ordered by
	 * record. Exceptions such as PatternSyntaxException propagate unwrapped.
	 */
	public static List<Integer> selectByTermAsList2(String[] terms, List<FASTAFileRecord> listRecord, boolean regexp, boolean caseSensitive, boolean exact, IProgressMonitor monitor) {
		final List<Integer> listIndices = new ArrayList<Integer>();

		String[] preparedTerms = new String[terms.length];
		for (int i = 0; i < terms.length; i++) {
			// Trimming is applied to the finished pattern, after escaping and after any ".*"
			// padding, not to the raw term.
			preparedTerms[i] = escapeTerm(terms[i], exact, caseSensitive, regexp).trim();

		}
		for (int i=0; i < preparedTerms.length; i++)
		{
			System.out.println("pt: " + preparedTerms[i]);
		}
		monitor.beginTask("Find terms", listRecord.size());

		try {
			for (int i= 0; i < listRecord.size(); i++) {
				// Terms are matched against the record's description text.
				String fname = listRecord.get(i).getDescriptionSB().toString();
				for (String pt : preparedTerms) {
					if (fname.matches(pt)) {
						listIndices.add(i);
					}
				}
				monitor.worked(1);
			}
			return listIndices;
		}
		finally {
			monitor.done();
		}
	}

	/**
	 * The progress task is named after the finished pattern, not the raw term. Unlike
	 * selectByTerm, the term is not trimmed.
	 */
	public static List<Integer> selectByTermAsList(String term, List<FASTAFileRecord> listRecords, boolean regexp, boolean caseSensitive, boolean exact, IProgressMonitor monitor) throws Exception {
		final List<Integer> listIndices = new ArrayList<Integer>();
		// Escaping runs before the try, so a failure here, such as a null term, is neither wrapped
		// nor followed by monitor.done().
		term = escapeTerm(term, exact, caseSensitive, regexp);
		try {
			monitor.beginTask(term, listRecords.size());
			for (int i=0; i < listRecords.size(); i++) {            	
				final String name = listRecords.get(i).getDescriptionSB().toString();
				if (name.matches(term)) {
					listIndices.add(i);
				}
				monitor.worked(1);
				if (monitor.isCanceled()) throw new InterruptedException();				 			
			}
			return listIndices;
		} 
		catch (Exception ex) {
			throw new Exception(ex);
		} 
		finally {
			monitor.done();
		}
	}

	/**
	 * Example: "a.b" with non-exact, case-insensitive flags gives "(?i).*a\.b.*".
	 */
	public static String escapeTerm(String term, boolean exact, boolean caseSensitive, boolean regexp) {
		try {
			final StringBuilder pattern = new StringBuilder();
			// The backslash must be escaped first. Otherwise the backslashes added for later
			// characters would be doubled again. For example, "a.b" must become "a\.b", not
			// "a\\\.b".
			if (!regexp) { // if term is no regexp, escape appropriate chars
				term = term.replace("\\", "\\\\");
				term = term.replace(".", "\\.");
				term = term.replace("?", "\\?");
				term = term.replace("*", "\\*");
				term = term.replace("[", "\\[");
				term = term.replace("]", "\\]");
				term = term.replace("(", "\\(");
				term = term.replace(")", "\\)");
				term = term.replace("|", "\\|");
				term = term.replace("+", "\\+");
				term = term.replace("^", "\\^");
				term = term.replace("$", "\\$");
				term = term.replace("{", "\\{");
				term = term.replace("}", "\\}");
			}
			else {
				// In regexp mode a doubled backslash collapses to one, so a typed "\\d" becomes
				// the digit class "\d".
				term = term.replace("\\\\", "\\");
			}

			if (!caseSensitive) {
				pattern.append("(?i)");
			}

			if (!exact) {
				pattern.append(".*" + term + ".*");
			}
			else {
				pattern.append(term);
			}
			return pattern.toString();
		} 
		catch (PatternSyntaxException ex) {
			throw ex;
		}    	

	}

	/**
	 * Applies the same escaping as the non-regexp branch, without adding a case flag or padding.
	 * For example, "x(1)" becomes "x\(1\)".
	 */
	public static String escapeTerm(String term) {
		term = term.replace("\\", "\\\\");
		term = term.replace(".", "\\.");
		term = term.replace("?", "\\?");
		term = term.replace("*", "\\*");
		term = term.replace("[", "\\[");
		term = term.replace("]", "\\]");
		term = term.replace("(", "\\(");
		term = term.replace(")", "\\)");
		term = term.replace("|", "\\|");
		term = term.replace("+", "\\+");
		term = term.replace("^", "\\^");
		term = term.replace("$", "\\$");
		term = term.replace("{", "\\{");
		term = term.replace("}", "\\}");
		return term;
	}

	/**
	 * Wraps the term in a group so that replaceAll matches every occurrence and the replacement
	 * can refer to the match as $1. With exact, only a whole name matches.
	 */
	public static String escapeTermForReplace(String term, boolean exact, boolean caseSensitive, boolean regexp) {
		final StringBuilder pattern = new StringBuilder();
		// The escaping order matches escapeTerm, so both produce the same literal text for a term.
		if (!regexp) { // if term is no regexp, escape appropriate chars
			term = term.replace("\\", "\\\\");
			term = term.replace(".", "\\.");
			term = term.replace("?", "\\?");
			term = term.replace("*", "\\*");
			term = term.replace("[", "\\[");
			term = term.replace("]", "\\]");
			term = term.replace("(", "\\(");
			term = term.replace(")", "\\)");
			term = term.replace("|", "\\|");
			term = term.replace("+", "\\+");
			term = term.replace("^", "\\^");
			term = term.replace("$", "\\$");
			term = term.replace("{", "\\{");
			term = term.replace("}", "\\}");
		}
		else {
			term = term.replace("\\\\", "\\");
		}
		
		if (!caseSensitive) {
			pattern.append("(?i)");		
		}
		if (exact) {
			// The anchors are needed because replaceAll finds matches anywhere in a name: "^(a)$"
			// leaves "ab" unchanged, while "(a)" would turn it into "bb" with replacement "b".
			pattern.append("^(" + term + ")$");
		}
		else {
			pattern.append("(" + term + ")");
		}

		return pattern.toString();
	}

	public static boolean sequenceNameMatchesPattern() {
		boolean matches = false;        
		return matches;
	}

}
