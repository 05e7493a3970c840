/*
 * Wraps each language from PenReaderSupportedLangsClass.getLanguages in a LanguageParametersBase
 * holding its display name, an empty second field and its code as symbol; PRCopyBookLetter matches
 * that symbol against the chosen code.
 */
package com.application.PenReaderInApp;

import android.content.Context;

import com.cyrilor.PenNative.HardcodedConstants;
import com.cyrilor.PenNative.LanguageParametersBase;
import com.cyrilor.PenNative.PenReaderSupportedLangsClass;

import java.util.ArrayList;

/** Name and crmLanguage symbol of every PenReader language, in crmLanguage order. */
public class languagesParametersHolderSimple {
	public ArrayList languages = new ArrayList();

	public languagesParametersHolderSimple(Context context) {
		ArrayList langs = PenReaderSupportedLangsClass.getLanguages();
		for (int i = 0; i < langs.size(); i++) {
			HardcodedConstants.crmLanguage l = (HardcodedConstants.crmLanguage) langs.get(i);
			languages.add(new LanguageParametersBase(PenReaderSupportedLangsClass.getName(l), "", l.getCode()));
		}
	}
}
