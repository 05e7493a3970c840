/*
 * Holds a language's name and code character, and flags it as CJK when that code is one of the
 * Chinese, Korean or Japanese codes.
 */
package com.cyrilor.PenNative;

public class LanguageParametersBase {
	public String name;
	public char symbol;
	public boolean cjk;

	/**
	 * The areorder argument is accepted but not stored.
	 */
	public LanguageParametersBase(String aname, String areorder, char asymbol) { 
		name = aname; 
		symbol = asymbol;
		cjk = false; 
		cjk = isCjk(symbol); 
	}
	public static boolean isCjk(char l) {
		return l ==  HardcodedConstants.crmLanguage.crmLanguageChinese.getCode() || l ==  HardcodedConstants.crmLanguage.crmLanguageKorean.getCode() || l ==  HardcodedConstants.crmLanguage.crmLanguageJapanese.getCode(); 
	}
		
};
