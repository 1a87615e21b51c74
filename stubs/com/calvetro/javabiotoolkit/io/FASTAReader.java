// Stand-in for the FASTA reader of the maker's separate bio toolkit, which this project can't have.
package com.calvetro.javabiotoolkit.io;

import com.calvetro.javabiotoolkit.exceptions.FastaReaderNotParsedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the records of a FASTA file: one record for each line that starts with '>'.
 */
public class FASTAReader {

	private final File file;
	private List<FASTAFileRecord> records;

	public FASTAReader(File file) {
		this.file = file;
	}

	public void parse() throws IOException {
		List<FASTAFileRecord> parsed = new ArrayList<FASTAFileRecord>();
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith(">"))
					parsed.add(new FASTAFileRecord(line.substring(1)));
			}
		} finally {
			reader.close();
		}
		records = parsed;
	}

	/**
	 * Returns the records whose description equals name.
	 */
	public List<FASTAFileRecord> findRecords(String name) throws FastaReaderNotParsedException {
		if (records == null)
			throw new FastaReaderNotParsedException("parse() has not read " + file);
		List<FASTAFileRecord> found = new ArrayList<FASTAFileRecord>();
		for (FASTAFileRecord record : records) {
			if (record.getDescriptionSB().toString().equals(name))
				found.add(record);
		}
		return found;
	}
}
