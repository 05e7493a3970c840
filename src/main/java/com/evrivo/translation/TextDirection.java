/*
 * Maps the engine's direction code to a direction by scanning values(); BlockFormatter writes the
 * result as the paragraph's dir attribute.
 */
package com.evrivo.translation;

/**
 * Writing direction of a paragraph, from the engine's direction code.
 */
public enum TextDirection {
	LTR(0),
	RTL(1);

	private final int code;

	private TextDirection(int code) {
		this.code = code;
	}

	/**
	 * Unknown codes read as left to right.
	 */
	public static TextDirection fromCode(int code) {
		for (TextDirection direction : values()) {
			if (direction.code == code) {
				return direction;
			}
		}
		return LTR;
	}
}
