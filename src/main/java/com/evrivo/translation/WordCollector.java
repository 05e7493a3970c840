/*
 * Splits texts into words and appends them to one list that is never cleared, so the words of
 * every add call accumulate.
 */
package com.evrivo.translation;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the words of the texts it is given, in order. Words are runs of letters and digits.
 */
public class WordCollector {
	private final ArrayList words = new ArrayList();

	public void add(String text) {
		int start = -1;
		// Running i up to the length flushes a word that ends the text: "hi, you2!" gives "hi" and
		// "you2".
		for (int i = 0; i <= text.length(); i++) {
			boolean letter = i < text.length() && Character.isLetterOrDigit(text.charAt(i));
			if (letter && start < 0) {
				start = i;
			} else if (!letter && start >= 0) {
				words.add(text.substring(start, i));
				start = -1;
			}
		}
	}

	public List getWords() {
		return words;
	}
}
