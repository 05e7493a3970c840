/*
 * Result row of a base-form lookup.
 */
package com.evrivo.morphology;

/**
 * A base form of a word with the names of the forms the word is of it; translate marks a base
 * that has an article of its own.
 */
public class WordForm
{
	public String word;
	public String[] formNames;
	public boolean translate;

	public WordForm()
	{
	}

	public WordForm(WordForm other)
	{
		word = other.word;
		// Cloning the array means editing the copy's form names leaves the source's untouched.
		formNames = other.formNames != null ? other.formNames.clone() : null;
		translate = other.translate;
	}
}
