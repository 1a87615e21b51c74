// Stand-in for the exception of the maker's separate bio toolkit, which this project can't have.
package com.calvetro.javabiotoolkit.exceptions;

/**
 * Thrown when a FASTAReader is searched before parse() has read its file.
 */
public class FastaReaderNotParsedException extends Exception {

	private static final long serialVersionUID = 1L;

	public FastaReaderNotParsedException(String message) {
		super(message);
	}
}
