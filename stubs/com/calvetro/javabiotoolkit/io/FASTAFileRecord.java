// Stand-in for the FASTA record of the maker's separate bio toolkit, which this project can't have.
package com.calvetro.javabiotoolkit.io;

/**
 * One FASTA record: its description is the defline without the leading '>'.
 */
public class FASTAFileRecord {

	private final StringBuilder description;

	public FASTAFileRecord(String description) {
		this.description = new StringBuilder(description);
	}

	public StringBuilder getDescriptionSB() {
		return description;
	}
}
