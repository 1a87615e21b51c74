/*
 * Reads a FASTA or FASTQ sequence file to detect its format, gather summary statistics and list
 * record names. The constructor first runs both format probes, which look at the first four
 * non-empty lines and choose FASTQ if any begins with '@', FASTA otherwise. It then makes one full
 * pass with the matching scanner to fill the line, character and sequence counts, the shortest and
 * longest lengths, and five length bins, which the getters and printInfo only read afterwards. The
 * name-listing methods each reopen and read the file independently; the progress-reporting FASTQ
 * lister also relies on sequenceCount from the constructor's scan to size its progress steps.
 */
package com.calvetro.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class SequenceFileInfo {

    private File inputFile;
    private boolean isFasta = false;
    private boolean isFastq = false;
    private int byteSize = 0;
    private int sequenceCount = 0;
    private int lineCount = 0;
    private int charCount = 0;
    /**
     * Number of non-empty lines each format probe inspects before deciding.
     */
    private static final int LINE_LIMIT = 4;
    private static final char FASTQ_START_CHAR = '@';
    private static final char FASTA_START_CHAR = '>';
    private int longestSequenceLength = 0;
    /**
     * -1 means no non-empty sequence has been seen yet, and printInfo shows that -1 as is for a
     * file without sequences.
     */
    private int shortestSequenceLength = -1;
    /**
     * Five exclusive length bins. Each non-empty sequence lands in the first bin whose upper bound
     * (50, 100, 250, 500, 1000) it does not exceed, and a sequence longer than 1000 lands in none.
     */
    private int below50BasesCount = 0;
    private int below100BasesCount = 0;
    private int below250BasesCount = 0;
    private int below500BasesCount = 0;
    private int below1000BasesCount = 0;

    // flags telling whether the format checks have already run
    private boolean checkedIsFasta = false;
    private boolean checkedIsFastq = false;

    /**
     * Builds an info object in debug mode, prints its statistics, then prints its distinct header
     * names in sorted order without the leading '>'.
     */
    public static void main(String[] args) {
        try {
            SequenceFileInfo seq = new SequenceFileInfo(new File("/data/material_gpro/203/asdf.fa"), true);
            seq.printInfo();
            for(String s : seq.getSequenceNamesFastaSorted(true)){
                System.out.println(s);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public SequenceFileInfo(File inputFile) throws IOException {
        // Delegates with debug off, so nothing is printed during construction.
        this(inputFile, false);
    }

    public SequenceFileInfo(File inputFile, boolean debug) throws IOException {
        this.inputFile = inputFile;

        // Both probes run here, which also sets their checked flags. From then on, overrides made
        // with setFASTA or setFASTQ are not overwritten by isFASTA or isFASTQ, though the
        // statistics already computed are not redone.
        isFASTA();
        isFASTQ();

        // Any file not identified as FASTA, meaning one with '@' at the start of one of its first
        // four non-empty lines, is scanned as FASTQ.
        if (isFasta ) {
            if (debug) System.out.println("Is fastA");
            scanFileFASTA(new NullProgressMonitor());
        } else{
            if (debug) System.out.println("Is fastQ");
            scanFileFASTQ();
        }
        if (debug) printInfo();
    }

    /**
     * Returns if sequence file is in fasta format.
     * @throws IOException
     */
    public boolean isFASTA() throws IOException {
        // The probe runs once per instance, and later calls return the cached flag, even after
        // setInputFile switches to another file.
        if (!checkedIsFasta) {
            checkFasta();
            checkedIsFasta = true;
        }
        return isFasta;
    }

    /**
     * Keeps the two flags mutually exclusive; it does not mark either probe as run.
     */
    public void setFASTA(boolean isFASTA) {
        this.isFasta = isFASTA;
        this.isFastq = !isFASTA;
    }

    /**
     * Returns if sequence file is in fastq format.
     * @return indicates if fastq
     * @throws IOException
     */
    public boolean isFASTQ() throws IOException {
        // Same caching as isFASTA, with its own checked flag.
        if (!checkedIsFastq) {
            checkFastq();
            checkedIsFastq = true;
        }
        return isFastq;
    }

    public void setFASTQ(boolean isFASTQ) {
        this.isFastq = isFASTQ;
        this.isFasta = !isFASTQ;
    }

    /**
     * @return the byteSize
     */
    public int getByteSize() {
        return byteSize;
    }

    /**
     * @param byteSize
     *            the byteSize to set
     */
    public void setByteSize(int byteSize) {
        this.byteSize = byteSize;
    }

    /**
     * @return the sequenceCount
     */
    public int getSequenceCount() {
        return sequenceCount;
    }

    /**
     * @param sequenceCount
     *            the sequenceCount to set
     */
    public void setSequenceCount(int sequenceCount) {
        this.sequenceCount = sequenceCount;
    }

    /**
     * @return the lineCount
     */
    public int getLineCount() {
        return lineCount;
    }

    /**
     * @param lineCount
     *            the lineCount to set
     */
    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    /**
     * @return the charCount
     */
    public int getCharCount() {
        return charCount;
    }

    /**
     * @param charCount
     *            the charCount to set
     */
    public void setCharCount(int charCount) {
        this.charCount = charCount;
    }

    /**
     * @return the inputFile
     */
    public File getInputFile() {
        return inputFile;
    }

    /**
     * @param inputFile
     *            the inputFile to set
     */
    public void setInputFile(File inputFile) {
        this.inputFile = inputFile;
    }

    /**
     * @return the longestSequenceLength
     */
    public int getLongestSequenceLength() {
        return longestSequenceLength;
    }

    /**
     * @return the shortestSequenceLength
     */
    public int getShortestSequenceLength() {
        return shortestSequenceLength;
    }

    /**
     * @return the below50BasesCount
     */
    public int getBelow50BasesCount() {
        return below50BasesCount;
    }

    /**
     * @return the below100BasesCount
     */
    public int getBelow100BasesCount() {
        return below100BasesCount;
    }

    /**
     * @return the below250BasesCount
     */
    public int getBelow250BasesCount() {
        return below250BasesCount;
    }

    /**
     * @return the below500BasesCount
     */
    public int getBelow500BasesCount() {
        return below500BasesCount;
    }

    /**
     * @return the below1000BasesCount
     */
    public int getBelow1000BasesCount() {
        return below1000BasesCount;
    }

    /**
     * Private method for fastq format checking,
     *
     * @throws IOException
     */
    private void checkFastq() throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(inputFile));
        try {
            String line;
            int counter = 0;
            // The condition reads a line before testing the counter, so up to five lines may be
            // read but only four non-empty ones are examined. Blank lines do not count toward the
            // limit.
            while ((line = reader.readLine()) != null && counter < LINE_LIMIT) {
                if (!line.isEmpty()) {
                    // A single '@' among the inspected lines is enough to mark the file FASTQ; no
                    // other line switches it back.
                    if (line.charAt(0) == FASTQ_START_CHAR) {
                        setFASTQ(true);
                    }
                    counter++;
                }
            }

            // With no '@' found, the file defaults to FASTA, which also covers an empty file.
            if (!isFastq) {
                setFASTA(true);
            }

        } finally {
            reader.close();
        }
    }

    /**
     * Private method for fasta format checking,
     *
     * @throws IOException
     */
    private void checkFasta() throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(inputFile));
        try {
            String line;
            int counter = 0;
            while ((line = reader.readLine()) != null && counter < LINE_LIMIT) {
                if (!line.isEmpty()) {
                    // Uses the same '@' test as checkFastq, so both probes reach the same verdict
                    // on the same file.
                    if (line.charAt(0) == FASTQ_START_CHAR) {
                        setFASTA(false);
                    }
                    counter++;
                }
            }

            if (!isFastq) {
                setFASTA(true);
            }

        } finally {
            reader.close();
        }
    }

    /**
     * Private method for fasta file scanning
     *
     * @throws IOException
     */
    private void scanFileFASTA(IProgressMonitor monitor) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(inputFile));
        // The monitor only reports a task of unknown size; no progress units are sent during the
        // scan.
        monitor.beginTask("Scan sequence file", IProgressMonitor.UNKNOWN);
        try {
            // Counters are reset so a rescan starts from zero rather than adding to earlier
            // totals.
            resetCounters();
            String line;

            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                lineCount++;
                // Counts the characters of every line, headers included, excluding line
                // terminators.
                charCount += line.length();

                // Each header closes the sequence gathered since the previous one; the text before
                // the first header is normally empty and is skipped by parseFastaSequence.
                // Example: lines ">a", "ACGT", "AC", ">b", "A" give sequenceCount 2, lengths 6 and
                // 1, lineCount 5 and charCount 11.
                if (line.length() > 0 && line.charAt(0) == FASTA_START_CHAR) {
                    // parse previous found sequence
                    parseFastaSequence(builder.toString());

                    sequenceCount++;
                    builder = new StringBuilder();
                } else {
                    // Sequence lines are concatenated, so a sequence wrapped over several lines is
                    // measured as one.
                    builder.append(line);
                }
            }

            // The last sequence has no following header to trigger it, so it is parsed here.
            if (builder.length() > 0)
                parseFastaSequence(builder.toString());
        } finally {
            reader.close();
            monitor.done();
        }
    }

    private void parseFastaSequence(String sequence) {
        // Empty strings are ignored, so a header with no sequence lines raises sequenceCount
        // without touching the length statistics.
        if (sequence.length() > 0) {
            if (sequence.length() > longestSequenceLength) {
                longestSequenceLength = sequence.length();
            }
            if (shortestSequenceLength == -1 || sequence.length() < shortestSequenceLength) {
                shortestSequenceLength = sequence.length();
            }

            // Example: a length of 300 fails the 50, 100 and 250 tests and increments
            // below500BasesCount.
            if (sequence.length() <= 50)
                below50BasesCount++;
            else if (sequence.length() <= 100)
                below100BasesCount++;
            else if (sequence.length() <= 250)
                below250BasesCount++;
            else if (sequence.length() <= 500)
                below500BasesCount++;
            else if (sequence.length() <= 1000)
                below1000BasesCount++;

        }

    }

    /**
     * Private method for FASTQ file scanning
     *
     * @throws IOException
     */
    private void scanFileFASTQ() throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(inputFile));
        try {
            resetCounters();
            String line;
            while ((line = reader.readLine()) != null) {
                lineCount++;
                // Only lines read at the top of the loop add to charCount. For well-formed records
                // it therefore sums header lengths and leaves out sequence and quality lines.
                charCount += line.length();

                // Any line starting with '@' outside a record is taken as a header, and the next
                // three lines are consumed as sequence, separator and quality. Consuming them
                // keeps a quality line that begins with '@' from being read as a header.
                if (line.length() > 0 && line.charAt(0) == FASTQ_START_CHAR) {
                    // Second line
                    String sequence = reader.readLine();
                    // lineCount rises for each of the three lines even when readLine returned null
                    // at end of file, so a truncated last record still adds four lines.
                    lineCount++;
                    if (sequence != null)
                        parseFastaSequence(sequence);
                    // Third line
                    reader.readLine();
                    lineCount++;
                    // Fourth line
                    reader.readLine();
                    lineCount++;
                    sequenceCount++;
                }
            }

        } finally {
            reader.close();
        }
    }

    /**
     * Restores every statistic to its initial value, including the -1 sentinel for the shortest
     * length. The format flags and inputFile are left alone.
     */
    private void resetCounters() {
        sequenceCount = 0;
        lineCount = 0;
        charCount = 0;
        shortestSequenceLength = -1;
        longestSequenceLength = 0;
        below50BasesCount = 0;
        below100BasesCount = 0;
        below250BasesCount = 0;
        below500BasesCount = 0;
        below1000BasesCount = 0;

    }

    /**
     * Returns distinct header names in ascending String order. It reads every '>' line regardless
     * of the detected format.
     */
    public List<String> getSequenceNamesFastaSorted(boolean removeStartChar) throws IOException {
        List<String> listSequenceNames = new ArrayList<String>();
        BufferedReader reader = new BufferedReader(new FileReader(inputFile));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty() && line.charAt(0) == FASTA_START_CHAR) {
                    String sequenceName = line;
                    if (removeStartChar) {
                        // remove > from name
                        sequenceName = line.substring(1);
                    }

                    // binarySearch returns -(insertionPoint) - 1 for an absent name, so -pos - 1
                    // is the position that keeps the list sorted. For example, with [a, c], "b"
                    // gives -2 and is inserted at 1. A non-negative result means a duplicate,
                    // which is skipped.
                    int pos = Collections.binarySearch(listSequenceNames, sequenceName);
                    if (pos < 0) {
                        listSequenceNames.add(-pos - 1, sequenceName);
                    }
                }
            }
            return listSequenceNames;
        } finally {
            reader.close();
        }
    }

    public List<String> getSequenceNamesFastqSorted(boolean removeStartChar) throws IOException {
        List<String> listSequenceNames = new ArrayList<String>();
        BufferedReader reader = new BufferedReader(new FileReader(inputFile));
        try {
            String line;
            String sequenceName;
            while ((line = reader.readLine()) != null) {
                // Only '@' lines are collected; removeStartChar drops their first character.
                if (!line.isEmpty() && line.charAt(0) == FASTQ_START_CHAR) {
                    sequenceName = line;
                    if (removeStartChar) {
                        // remove @ from name
                        sequenceName = line.substring(1);
                    }

                    int pos = Collections.binarySearch(listSequenceNames, sequenceName);
                    if (pos < 0) {
                        listSequenceNames.add(-pos - 1, sequenceName);
                    }

                    // Skips the rest of the four-line record so its quality line is never mistaken
                    // for a header.
                    reader.readLine();
                    reader.readLine();
                    reader.readLine();
                }
            }
            return listSequenceNames;
        } finally {
            reader.close();
        }
    }

    /**
     * Collects names of records whose zero-based index runs from start to end inclusive; for
     * example, start 2 and end 3 return the third and fourth headers. If end is below start, the
     * list comes back empty and the scan stops right after index end.
     */
    public List<String> getSequenceNamesFasta(boolean removeStartChar, int start, int end) throws IOException {
        List<String> listNames = new ArrayList<String>();
        int counter = 0;
        BufferedReader reader = new BufferedReader(new FileReader(inputFile));
        try {
            String line;
            boolean endReached = false;
            // After endReached is set, one more line is read before the condition stops the loop,
            // and that line is discarded.
            while ((line = reader.readLine()) != null && !endReached) {
                if (!line.isEmpty() && line.charAt(0) == FASTA_START_CHAR) {
                    String sequenceName = line;
                    if (removeStartChar) {
                        // remove > from name
                        sequenceName = line.substring(1);
                    }

                    if (counter >= start)
                        listNames.add(sequenceName);
                    if (counter >= end)
                        endReached = true;
                    counter++;
                }
            }
        } finally {
            reader.close();
        }
        return listNames;
    }

    /**
     * Uses the same index window as getSequenceNamesFasta, counted over four-line FASTQ records.
     */
    public List<String> getSequenceNamesFastq(boolean removeStartChar, int start, int end) throws IOException {
        List<String> listSequenceNames = new ArrayList<String>();

        String sequenceName;
        int counter = 0;
        BufferedReader reader = new BufferedReader(new FileReader(inputFile));
        try {
            String line;
            boolean endReached = false;
            while ((line = reader.readLine()) != null && !endReached) {
                if (!line.isEmpty() && line.charAt(0) == FASTQ_START_CHAR) {
                    sequenceName = line;
                    if (removeStartChar) {
                        // remove @ from name
                        sequenceName = line.substring(1);
                    }

                    if (counter >= start)
                        listSequenceNames.add(sequenceName);
                    if (counter >= end)
                        endReached = true;

                    reader.readLine();
                    reader.readLine();
                    reader.readLine();
                    counter++;
                }
            }

        } finally {
            reader.close();
        }

        return listSequenceNames;

    }

    public List<String> getMatchingSequenceNamesFasta(boolean removeStartChar, String filter, boolean exact)
            throws IOException {
        List<String> listNames = new ArrayList<String>();

        // The filter is turned into a regex once. A null or empty filter returns every header name
        // in file order, duplicates included.
        String regex = prepareFilterAsRegexp(filter, exact);

        BufferedReader reader = new BufferedReader(new FileReader(inputFile));
        try {
            String line;

            boolean endReached = false;
            while ((line = reader.readLine()) != null && !endReached) {
                if (!line.isEmpty() && line.charAt(0) == FASTA_START_CHAR) {
                    String sequenceName = line;
                    if (removeStartChar) {
                        // remove > from name
                        sequenceName = line.substring(1);
                    }

                    if (filter == null || filter.isEmpty()) {
                        listNames.add(sequenceName);
                    } else {
                        // String.matches needs the whole name to match, which is why the partial
                        // form of the pattern is wrapped in .* on both sides.
                        if (sequenceName.matches(regex)) {
                            listNames.add(sequenceName);
                        }
                    }
                }
            }
        } finally {
            reader.close();
        }

        return listNames;
    }

    public List<String> getSequenceNamesFastq(boolean removeStartChar, String filter, boolean exactMatch,
            IProgressMonitor monitor) throws IOException {
        monitor.beginTask("Fetch sequences", 100);
        // stepSize comes from sequenceCount in the constructor's scan. With 1000 records it is 10,
        // so one unit is reported every 10 records and the total reaches 100; under 100 records it
        // is 0 and no units are reported.
        int stepSize = sequenceCount / 100;
        int counter = 0;

        List<String> listSequenceNames = new ArrayList<String>();
        String regex = prepareFilterAsRegexp(filter, exactMatch);

        BufferedReader reader = new BufferedReader(new FileReader(inputFile));
        try {
            String line;
            String sequenceName;

            boolean endReached = false;

            while ((line = reader.readLine()) != null && !endReached) {
                if (!line.isEmpty() && line.charAt(0) == FASTQ_START_CHAR) {
                    sequenceName = line;
                    if (removeStartChar) {
                        // remove @ from name
                        sequenceName = line.substring(1);
                    }

                    if (filter == null || filter.isEmpty()) {
                        listSequenceNames.add(sequenceName);
                    } else {
                        if (sequenceName.matches(regex)) {
                            listSequenceNames.add(sequenceName);
                        }
                    }

                    // The remaining three record lines are skipped before counting, so counter
                    // counts records, not lines.
                    reader.readLine();
                    reader.readLine();
                    reader.readLine();
                    counter++;

                    if (stepSize > 0 && counter % stepSize == 0)
                        monitor.worked(1);
                    // Cancellation returns the names collected so far without calling
                    // monitor.done().
                    if (monitor.isCanceled()) {
                        reader.close();
                        return listSequenceNames;
                    }
                }
            }

        } finally {
            reader.close();
        }

        monitor.done();
        return listSequenceNames;
    }

    private String prepareFilterAsRegexp(String filter, boolean exact) {
        // Null or empty filters are returned as is; callers test the filter itself before using
        // the result.
        if (filter == null || filter.isEmpty())
            return filter;

        // One leading and one trailing '*' are dropped. In partial mode they add nothing; in exact
        // mode they do not become wildcards, so "*ab" matches only names equal to "ab", ignoring
        // case.
        if (filter.charAt(0) == '*') {
            filter = filter.substring(1);
        }

        if (!filter.isEmpty() && filter.charAt(filter.length() - 1) == '*') {
            filter = filter.substring(0, filter.length() - 1);
        }

        // The filter is literal text; only '*' is a wildcard.
        filter = Pattern.quote(filter).replace("*", "\\E.*\\Q");

        // Pattern.quote wraps the text in \Q...\E, and each remaining '*' closes and reopens the
        // quote around .*. For example, "*ab*c*" becomes \Qab\E.*\Qc\E, which gives
        // ^(?i)\Qab\E.*\Qc\E$ in exact mode; (?i) makes either form case-insensitive.
        if (exact) {
            System.out.println("exact match: ^(?i).*" + filter + ".*$");

            return "^(?i)" + filter + "$";
        } else {
            System.out.println("partial match: (?i).*" + filter + ".*");

            return "(?i).*" + filter + ".*";
        }
    }

    /**
     * Prints the statistics from the last scan with locale grouping separators; the shortest
     * length shows -1 when no sequence was found.
     */
    public void printInfo() {
        NumberFormat nf = NumberFormat.getIntegerInstance();
        System.out.println("Sequence count: " + nf.format(sequenceCount));
        System.out.println("Line count: " + nf.format(lineCount));
        System.out.println("Char count: " + nf.format(charCount));
        System.out.println("Shortest sequence length: " + nf.format(shortestSequenceLength));
        System.out.println("Longest sequence length: " + nf.format(longestSequenceLength));
        System.out.println("1-50 bases sequence count: " + nf.format(below50BasesCount));
        System.out.println("51-100 bases sequence count: " + nf.format(below100BasesCount));
        System.out.println("101-250 bases sequence count: " + nf.format(below250BasesCount));
        System.out.println("251-500 bases sequence count: " + nf.format(below500BasesCount));
        System.out.println("501-1000 bases sequence count: " + nf.format(below1000BasesCount));

    }
}
