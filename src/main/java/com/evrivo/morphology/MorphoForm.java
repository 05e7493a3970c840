/*
 * Plain containers that one table of the word-forms screen is built from. Every string and the
 * item list start empty, so readers need no null checks.
 */
package com.evrivo.morphology;

import java.util.ArrayList;

/**
 * One group of word forms (a table of the forms screen) with its name and rows.
 */
public class MorphoForm
{
	public String name = "";
	public ArrayList<MorphoFormItem> items = new ArrayList<MorphoFormItem>();

	public MorphoForm()
	{
	}

	/**
	 * One row: s the label (person, number, ...), q the word before the form, w the form itself;
	 * same marks the form equal to the word shown.
	 */
	public static class MorphoFormItem
	{
		public String s = "";
		public String q = "";
		public String w = "";
		public boolean same;

		public MorphoFormItem()
		{
		}
	}
}
