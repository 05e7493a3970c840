/*
 * Derives the supported language list from the crmLanguage enum by taking a code range and
 * excluding the entries that are not languages. Each language is named by its constant name
 * without the prefix.
 */
package com.cyrilor.PenNative;

import java.util.ArrayList;

/** The languages the recognizer writes, by English name, with their crmLanguage codes. */
public class PenReaderSupportedLangsClass {
	private static final String PREFIX = "crmLanguage";

	/** The crmLanguage code of a language name (e.g. "English"), or null when it is not supported. */
	public static Integer getPenReaderCode(String name) {
		ArrayList langs = getLanguages();
		for (int i = 0; i < langs.size(); i++) {
			HardcodedConstants.crmLanguage l = (HardcodedConstants.crmLanguage) langs.get(i);
			// Case-insensitive, and the first match in list order wins. A null name matches
			// nothing, so null comes back.
			if (getName(l).equalsIgnoreCase(name)) {
				return Integer.valueOf(l.getCode());
			}
		}
		return null;
	}

	public static String getName(HardcodedConstants.crmLanguage l) {
		// Drops the prefix: crmLanguageRussian gives "Russian".
		return l.name().substring(PREFIX.length());
	}

	/** Written languages only: codes Russian to Thai, less digits, calculator, dialer and marks. */
	public static ArrayList getLanguages() {
		ArrayList res = new ArrayList();
		for (HardcodedConstants.crmLanguage l : HardcodedConstants.crmLanguage.values()) {
			char c = l.getCode();
			// Both ends are inclusive; constants come in enum declaration order, not code order.
			if (c < HardcodedConstants.crmLanguage.crmLanguageRussian.getCode() || c > HardcodedConstants.crmLanguage.crmLanguageThai.getCode()) {
				continue;
			}
			switch (l) {
			case crmLanguageCalculator:
			case crmLanguageSpecMath:
			case crmLanguageSpecPunct:
			case crmLanguageArabDigits:
			case crmLanguageDialer:
			case crmLanguageEnd:
				continue;
			default:
				res.add(l);
			}
		}
		return res;
	}
}
