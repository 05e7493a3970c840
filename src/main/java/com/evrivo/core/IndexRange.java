/*
 * Pairs a start and an end Index, built from ints, from Index objects or from a string. The pair
 * is rendered in short, medium, long or compact form, joined by a hyphen.
 */
package com.evrivo.core;

public final class IndexRange {
	private Index start = null;
	private Index end = null;

	public IndexRange(int start, int end) {
		this.start = Index.fromIndex(start);
		this.end = Index.fromIndex(end);
	}

	public IndexRange(Index start, Index end) {
		this.start = start;
		this.end = end;
	}

	public IndexRange(String s) {
		// A 5-character string such as "ab-cd" is split into two 2-character short forms around
		// position 2. An 8-character string holds two 4-character long forms with no separator,
		// and a 9-character string holds two long forms around position 4. Any other length leaves
		// both ends null.
		if (s.length() == 5) {
			this.start = Index.fromShortString(s.substring(0, 2));
			this.end = Index.fromShortString(s.substring(3, 5));
		}
		else if (s.length() == 8) {
			this.start = Index.fromLongString(s.substring(0, 4));
			this.end = Index.fromLongString(s.substring(4, 8));
		} else if (s.length() == 9) {
			this.start = Index.fromLongString(s.substring(0, 4));
			this.end = Index.fromLongString(s.substring(5, 9));
		}
	}

	

	public String toShortString() {
		return start.toShortString() + "-" + end.toShortString();
	}

	public String toMediumString() {
		return start.toMediumString() + "-" + end.toMediumString();
	}

	public String toLongString() {
		return start.toLongString() + "-" + end.toLongString();
	}

	public Index getStart() {
		return start;
	}

	public Index getEnd() {
		return end;
	}

	/**
	 * Ends are compared with ==, so two ranges match only when they hold the same Index instances.
	 */
	public boolean equals(Object obj) {
		return obj instanceof IndexRange &&
				((IndexRange)obj).start == start &&
				((IndexRange)obj).end == end;
	}

	public int hashCode() {
		return toMediumString().hashCode();
	}

	public String toString() {
		return start.toCompactString() + "-" + end.toCompactString();
	}
}
