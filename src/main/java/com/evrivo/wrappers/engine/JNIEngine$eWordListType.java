package com.evrivo.wrappers.engine;

/**
 * Declaration order is not the native code, so convert only through getCode and fromCode.
 * Base/Last pairs bound code ranges: 0x100-0x1FF, 0x300-0x3FF and 0x500-0x5FF.
 */
public enum JNIEngine$eWordListType {
	eWordListType_Unknown,
	eWordListType_Dictionary,
	eWordListType_Catalog,
	eWordListType_AdditionalInfo,
	eWordListType_RegularSearch,
	eWordListType_Sound,
	eWordListType_FullTextSearchBase,
	eWordListType_FullTextSearchLast,
	eWordListType_Hidden,
	eWordListType_DictionaryForSearch,
	eWordListType_MorphologyBaseForm,
	eWordListType_MorphologyInflectionForm,
	eWordListType_GrammaticTest,
	eWordListType_SpecialAdditionalInfoBase,
	eWordListType_SpecialAdditionalInfoLast,
	eWordListType_MergedDictionary,
	eWordListType_SpecialAdditionalInteractiveInfoBase,
	eWordListType_SpecialAdditionalInteractiveInfoLast,
	eWordListType_MorphologyArticles;

	/**
	 * A constant added without a case here silently gets code 0, the Unknown code.
	 */
	private int getCode() {
		int retval = 0;
		
		switch (this) {
			case eWordListType_Unknown:
				retval = 0;
				break;
			case eWordListType_Dictionary:
				retval = 1;
				break;
			case eWordListType_Catalog:
				retval = 2;
				break;
			case eWordListType_AdditionalInfo:
				retval = 3;
				break;
			case eWordListType_RegularSearch:
				retval = 4;
				break;
			case eWordListType_Sound:
				retval = 5;
				break;
			case eWordListType_FullTextSearchBase:
				retval = 0x100;
				break;
			case eWordListType_FullTextSearchLast:
				retval = 0x1FF;
				break;
			case eWordListType_Hidden:
				retval = 0x200;
				break;
			case eWordListType_DictionaryForSearch:
				// Codes chain from Hidden: 0x201 here, then 0x202, 0x203 and 0x204 for
				// GrammaticTest. fromCode lists these as literals, so changing Hidden means
				// updating both methods.
				retval = eWordListType_Hidden.getCode() + 1;			
				break;
			case eWordListType_MorphologyBaseForm:
				retval = eWordListType_DictionaryForSearch.getCode() + 1;
				break;
			case eWordListType_MorphologyInflectionForm:
				retval = eWordListType_MorphologyBaseForm.getCode() + 1;
				break;
			case eWordListType_GrammaticTest:
				retval = eWordListType_MorphologyInflectionForm.getCode() + 1;
				break;
			case eWordListType_SpecialAdditionalInfoBase:
				retval = 0x300;
				break;
			case eWordListType_SpecialAdditionalInfoLast:
				retval = 0x3FF;
				break;
			case eWordListType_MergedDictionary:
				retval = 0x400;
				break;
			case eWordListType_SpecialAdditionalInteractiveInfoBase:
				retval = 0x500;
				break;
			case eWordListType_SpecialAdditionalInteractiveInfoLast:
				retval = 0x5FF;
				break;
			case eWordListType_MorphologyArticles:
				retval = 0x600;
				break;
		}
		
		return retval;
	}
	
	/**
	 * Never returns null. Exact codes win over ranges, so 0x1FF gives FullTextSearchLast while
	 * 0x1A5 gives FullTextSearchBase.
	 */
	public static JNIEngine$eWordListType fromCode(int code) {
		JNIEngine$eWordListType e;
		
		switch (code) {
			case 0:
				e = JNIEngine$eWordListType.eWordListType_Unknown; 
				break;
			case 1:
				e = eWordListType_Dictionary;
				break;
			case 2:
				e = eWordListType_Catalog;
				break;
			case 3:
				e = eWordListType_AdditionalInfo;
				break;
			case 4:
				e = eWordListType_RegularSearch;
				break;
			case 5:
				e = eWordListType_Sound;
				break;
			case 0x100:
				e = eWordListType_FullTextSearchBase;
				break;
			case 0x1FF:
				e = eWordListType_FullTextSearchLast;
				break;
			case 0x200:
				e = eWordListType_Hidden;
				break;
			case 0x201:
				e = eWordListType_DictionaryForSearch;
				break;
			case 0x202: 
				e = eWordListType_MorphologyBaseForm;
				break;
			case 0x203:
				e = eWordListType_MorphologyInflectionForm;
				break;
			case 0x204:
				e = eWordListType_GrammaticTest;
				break;  
			case 0x300:
				e = eWordListType_SpecialAdditionalInfoBase;
				break;
			case 0x3FF:
				e = eWordListType_SpecialAdditionalInfoLast;
				break;
			case 0x400:
				e = eWordListType_MergedDictionary;
				break;
			case 0x500:
				e = eWordListType_SpecialAdditionalInteractiveInfoBase;
				break;
			case 0x5FF:
				e = eWordListType_SpecialAdditionalInteractiveInfoLast;
				break;
			case 0x600:
				e = eWordListType_MorphologyArticles;
				break;
			default:
				// codes inside a base..last range map to the range's base type
				if (code >= eWordListType_FullTextSearchBase.getCode()
					&& code <= eWordListType_FullTextSearchLast.getCode()) {
					e = eWordListType_FullTextSearchBase;
				} else
				if (code >= eWordListType_SpecialAdditionalInfoBase.getCode()
					&& code <= eWordListType_SpecialAdditionalInfoLast.getCode()) {
					e = eWordListType_SpecialAdditionalInfoBase;
				} else
				if (code >= eWordListType_SpecialAdditionalInteractiveInfoBase.getCode()
					&& code <= eWordListType_SpecialAdditionalInteractiveInfoLast.getCode()) {
					e = eWordListType_SpecialAdditionalInteractiveInfoBase;
				} else
					e = eWordListType_Unknown;
				break;
		
		}
		return e;
	}
	
	@Override
	public String toString() {
		// Only Dictionary, Catalog and AdditionalInfo get display labels. The rest, Unknown
		// included, show their constant name.
		String value;
		
		switch (this) {
			case eWordListType_Dictionary:
				value = "Dictionary";
				break;
			case eWordListType_Catalog:
				value = "Parasebook";
				break;
			case eWordListType_AdditionalInfo:
				value = "Additional info";
				break;
			default:
				value = name();
				break;
		}
		return value;
	}
};
