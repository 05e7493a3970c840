/*
 * Serializable record of a looked-up word, with its list and dictionary ids, text offsets and
 * display flags, used as the target class when old stored history is read back. Fields marked
 * transient, including the word details, are not written, so after deserialization they hold Java
 * defaults (details is null, visible is false). Equality rests on list id, dictionary id, end
 * offset and, in some cases, the word.
 */
package com.evrivo.core.history;

import com.evrivo.core.WordDetails;

import java.io.Serializable;

class HistoryItem implements Serializable {
	private static final long serialVersionUID = 1;

	/**
	 * Package-private so the history restorer can read the word and list id directly.
	 */
	String word;
	int listId;
	private int dictionaryId;
	private String label = null;
	private boolean favorite;
	private boolean flagged = false;
	private transient WordDetails details;
	private int startOffset = -1;
	private int endOffset = -1;
	private transient boolean visible = true;
	private int sortOrder = -1;
	private transient boolean restored;
	private transient boolean loaded;
	private transient boolean synced;
	private transient boolean dirty = false;
	private transient int retryCount = 0;

	public HistoryItem() {
	}

	private HistoryItem(HistoryItem other) {
		this.restored = other.restored;
		this.word = other.word;
		this.startOffset = other.startOffset;
		this.endOffset = other.endOffset;
		this.details = other.details != null ? new WordDetails(other.details) : null;
		this.dictionaryId = other.dictionaryId;
		this.listId = other.listId;
		this.flagged = other.flagged;
		this.favorite = other.favorite;
		this.sortOrder = other.sortOrder;
		this.label = other.label;
		this.visible = other.visible;
		this.loaded = other.loaded;
		this.synced = other.synced;
		this.dirty = other.dirty;
		this.retryCount = other.retryCount;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		HistoryItem other = (HistoryItem) obj;
		if (this.listId != other.listId) {
			return false;
		}
		if (this.dictionaryId != other.dictionaryId) {
			return false;
		}
		if (this.endOffset != other.endOffset) {
			return false;
		}
		if (this.word == null) {
			if (other.word != null) {
				return false;
			}
		} else if (!this.word.equals(other.word)) {
			// When the words differ, the items still count as equal if the end offset is set and
			// neither side has details. For example, with endOffset 5 and details null on both,
			// "cat" equals "dog".
			return !((this.endOffset == -1) || (this.details != null) || (other.details != null));
		}
		return true;
	}

	@Override
	public int hashCode() {
		int prime = 31;
		int result = 1;
		result = prime * result + this.listId;
		result = prime * result + this.dictionaryId;
		// equals passes over startOffset, and over the word when endOffset is set.
		result = prime * result + (this.word == null || this.endOffset != -1 ? 0 : this.word.hashCode());
		result = prime * result + this.endOffset;
		return result;
	}

	@Override
	public String toString() {
		return this.word + "; " + this.listId;
	}

	static {
		new HistoryItem(new HistoryItem());
	}
}
