/*
 * One query: from any word form to its base forms.
 */
package com.evrivo.morphology;

public interface IMorphology
{
	/**
	 * The base forms of the word, or null when it has none.
	 */
	WordForm[] getBaseForms(String word);
}
