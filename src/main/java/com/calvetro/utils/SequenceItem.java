package com.calvetro.utils;

/**
 * A sequence name as the application lists it; TermMatcher renames it in place.
 */
public class SequenceItem {

	private String name;

	public SequenceItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
