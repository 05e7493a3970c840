/*
 * Wraps the JNI binding Native as a dictionary engine, where almost every method is a single
 * Native call that passes the binding's own getId() as the engine id. The binding is created in
 * the constructor and released by close through the same id. Work that needs Java-side handling is
 * done here: open normalizes paths and turns a non-zero native result into an exception, and
 * picture bytes are decoded and scaled into a drawable. NativeWordList and EngineTextProvider hold
 * a reference to an engine to expose per-list data and localized text. The nested eWordListType
 * enum converts native list-type codes in both directions.
 */
package com.evrivo.wrappers.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.evrivo.jni.engine.Native;

import java.util.ArrayList;
import java.util.LinkedList;

public final class JNIEngine implements DictionaryOpener {
	/**
	 * Created in the constructor and read by every wrapper call; close is the only method that
	 * checks it for null.
	 */
	Native nativeEngine;

	public JNIEngine() {
		if (nativeEngine == null)
			nativeEngine = new Native();
	}

	public int setCurrentWordList(int i) { return nativeEngine.setCurrentWordlist(nativeEngine.getId(), i);}
	public int findScrollIndex(int id, String word) {return nativeEngine.getScrollIndex(nativeEngine.getId(), id, word);}
	/**
	 * Always passes the constant 2 as the final native argument, so callers cannot choose that
	 * value here.
	 */
	@SuppressWarnings("unchecked")
	public int sortSearchList(int id, String query, Object[] return_nID2Str) {
		return nativeEngine.sortSearchListRelevant(nativeEngine.getId(), id, query, return_nID2Str, 2);
	}
	public int fuzzySearch(String text, int flags, int maxNodesPassed) {
		return nativeEngine.doFuzzySearch(nativeEngine.getId(), text, flags, maxNodesPassed);
	}
	/**
	 * Passes no engine id, unlike compareStringsIgnoreCase below, which sends the id as its last
	 * argument.
	 */
	public int compareStrings(String s1, String s2) {return nativeEngine.strCmpA(s1, s2); }

	/**
	 * Returns null when the native side gives no bytes for nIndex. Otherwise it decodes the bytes
	 * into a square drawable. The side length is the picture's width if the picture fits within
	 * nWidth both ways, or nWidth if not, and that value is then multiplied by relation.
	 */
	public BitmapDrawable getWordPictureDrawable(int nIndex, int nWidth, float relation) {
		BitmapDrawable drawable;
		byte[] imageData = nativeEngine.getWordPicture(nativeEngine.getId(), nIndex, 100);
		if (imageData == null) {
			drawable = null;
		} else {
			Bitmap wordPic = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
			// Example: an 80x60 picture with nWidth 120 keeps 80, and a 200x150 picture is capped
			// to 120; the height of a picture that fits is not used.
			int refinedSize = wordPic.getWidth() <= nWidth && wordPic.getHeight() <= nWidth ? wordPic.getWidth() : nWidth;
			// The cast truncates: refinedSize 120 with relation 0.5 gives 60, and with 0.33 it
			// gives 39 because 39.6 is cut down.
			int size = (int) ((float)refinedSize * relation); 		 
			// Both sides get the same size, so a non-square picture is stretched to a square.
			Bitmap scaledPic = Bitmap.createScaledBitmap(wordPic, size, size, true);
			// At the decoded size the scaled picture is the decoded one itself, which stays.
			if (scaledPic != wordPic) {
				wordPic.recycle();
			}
			drawable = new BitmapDrawable(scaledPic);			
		}		
		return drawable;
	}
	
	/**
	 * Makes the same native call with the same fixed 100 as getWordPictureDrawable, but returns
	 * the undecoded bytes, which can be null.
	 */
	public byte[] getWordPictureBytes(int globalIndex) {
		return nativeEngine.getWordPicture(nativeEngine.getId(), globalIndex, 100);
	}
	public int doSpellingSearch(String word) { return nativeEngine.doSpellingSearch(nativeEngine.getId(), word); }
	public int getWordIdByText(String requestedText) { return nativeEngine.getWordByText(nativeEngine.getId(), requestedText); }
	public int compareStringsIgnoreCase(String str1, String str2) { return nativeEngine.strICmp(str1, str2, nativeEngine.getId()); }
	public int doAnagramSearch(String req) {return nativeEngine.doAnagramSearch(nativeEngine.getId(), req);}
	
	public String getWordByIndex(int localIndex, int id){return nativeEngine.getWordByIndex(nativeEngine.getId(), localIndex, id);}
	public String getWordByListIndex(int localIndex, int listIndex, int tv) {
		return nativeEngine.getWordByIndexByListIndex(nativeEngine.getId(), localIndex, listIndex, tv);}
	/**
	 * query_type is passed to the native side unchanged, and the native string result is returned
	 * as is; prepareWildCardQuery below works the same way.
	 */
	public @SuppressWarnings("unchecked") String prepareFullTextQuery(String query,int flags, Object query_type) {
		return nativeEngine.prepareQueryForFullTextSearch(nativeEngine.getId(), query, flags, query_type);
	}
	public @SuppressWarnings("unchecked") String prepareWildCardQuery(String query,int flags, Object query_type) {
		return nativeEngine.prepareQueryForWildCardSearch(nativeEngine.getId(), query, flags, query_type);
	}
	public Object[] prepareSortingQuery(String req, Object type) { return nativeEngine
			.prepareQueryForSortingSearchResults(nativeEngine.getId(), req, type); }
	
	/**
	 * Does nothing when the binding is absent, whereas every other method would throw
	 * NullPointerException in that case.
	 */
	public void close() {if (nativeEngine != null)nativeEngine.close(nativeEngine.getId());}
	public int getCurrentWordSoundIndex(){return nativeEngine.getCurrentWordSoundIndex(nativeEngine.getId());}
	/**
	 * Neither this method nor setSpeexBuffer passes an engine id to the binding.
	 */
	public void setHandler(Handler messageHandler) {nativeEngine.setHandler(messageHandler);}
	public void setSpeexBuffer(byte[] speexBuffer, int flags) {nativeEngine.setSpeexBuffer(speexBuffer, flags);}
	/**
	 * The constants 1 and -1 are always placed between the index and type, and the native return
	 * code is passed back unchanged.
	 */
	public int playSoundByIndex(int globalIndex, int type) {
		return nativeEngine.playSoundByIndex(nativeEngine.getId(), globalIndex, 1, -1
				, type);}
	public void setCallback(EngineCallback callback) { nativeEngine.setCallback(callback); }
	public int getIdByLink(int wordListIndex, int index, int linkType) {return nativeEngine.getIdByLink(nativeEngine.getId(), 
			wordListIndex, index, linkType);}

	/**
	 * With flags 0, ffd names a folder and gets a trailing slash, so "dicts/en" becomes
	 * "dicts/en/"; sndFilename always gets one. sndFilename must be non-null, and so must ffd when
	 * flags is 0. A native result such as 5 becomes an Exception with the message "errorId = 5".
	 */
	@Override
	public void open(String ffd, String idxFilename, String sndFilename, long flags) {
		// Everything thrown in this block, including the checked Exception below, leaves through
		// rethrow unchanged, so open needs no throws clause and callers see the original type.
		try {
			// The slash is appended only when it is missing, so "a/" stays "a/" and does not
			// become "a//".
			if ((flags == 0) && (!ffd.endsWith("/")))
				ffd += "/";
			if (!sndFilename.endsWith("/"))
				sndFilename += "/";
		
			int result = nativeEngine.open(ffd, idxFilename, nativeEngine.getId(), sndFilename, flags);
			if (result != 0)
				throw new Exception("errorId = " + result);
		} catch (Throwable t){throw rethrow(t);}
		
	}
	public int getCurrentGlobalIndex() { return  nativeEngine.getCurrentGlobalIndex(nativeEngine.getId()); }
	public int getEngineId() { return nativeEngine.getId(); }
	/**
	 * Passes only the language and text index, with no engine id.
	 */
	public String getLocalizedText(int nLanguage, int index){return nativeEngine.getDictionaryLocalizedText(nLanguage, index);}
	public int getNumberOfLists() {return nativeEngine.getNumberOfList(nativeEngine.getId());}
	public int getNumberOfWords() {return nativeEngine.getNumberOfWords(nativeEngine.getId());}
	public boolean isListSorted(int nIndex) {return nativeEngine.isListSorted(nativeEngine.getId(), nIndex);}
	public boolean switchDirection(String requestedText) {return nativeEngine.switchDirection(nativeEngine.getId(), requestedText);}
	public int getSoundIndexByText(String text) { return nativeEngine.getSoundIndexByText(nativeEngine.getId(), text); };

	public int getLanguageTo() {
		return nativeEngine.getLanguageTo(nativeEngine.getId());
	}
	
	public int getLanguageFrom() {
		return nativeEngine.getLanguageFrom(nativeEngine.getId());
	}

	public ArrayList getCurrentPath() {
		return nativeEngine.getCurrentPath(nativeEngine.getId());
	}
	
	public boolean isDictionaryRegistered(){return nativeEngine.isDictionaryRegistered(nativeEngine.getId());}
	public void setRegistrationMode(int mode){nativeEngine.setRegistrationMode(nativeEngine.getId(), mode);}
	public int getRegistrationMode(){return nativeEngine.getRegistrationMode(nativeEngine.getId());}
	
	@SuppressWarnings("unchecked")
	public boolean registerDictionary(String regCode) {return nativeEngine.registerDictionary(nativeEngine.getId(), regCode);}
	
	public int getCurrentWordPictureIndex(){return nativeEngine.getCurrentWordPictureIndex(nativeEngine.getId());}

	public int setCatalog(int catalogIndex) { return nativeEngine.setCatalog(nativeEngine.getId(), catalogIndex); }
	
	public int getRealListIndex(int list) { return nativeEngine.getRealListIndex(nativeEngine.getId(), list); }

	public ArrayList getStyleInfo() { return nativeEngine.getStyleInfo(nativeEngine.getId()); }
	public LinkedList tokenizeString(String text) {return nativeEngine.tokenizeStringByDatabaseDelims(nativeEngine.getId(), text);}
	public boolean hasHierarchy(int index) { return nativeEngine.hasHierarchy(nativeEngine.getId(), index); }

	public void translateWord(int localIndex) { nativeEngine.translateWord(nativeEngine.getId(), localIndex); }
	/**
	 * Passes the constant 400 as the last argument; doWildCardSearch below does the same.
	 */
	public int doFullTextSearch(String query) {
		return nativeEngine.doFullTextSearch(nativeEngine.getId(), query, 400);
	}

	public int doWildCardSearch(String query) {
		return nativeEngine.doWildCardSearch(nativeEngine.getId(), query, 400);
	}

	public int getMostSimilarWord(String word) { return nativeEngine.getMostSimilarWordByText(nativeEngine.getId(), word); }

	public int getRealGlobalIndex(int index) { return nativeEngine.getRealGlobalIndex(nativeEngine.getId(), index); }
	public int getRealVariantIndex(int index) { return nativeEngine.getRealVariantIndexByTypeVariant(nativeEngine.getId(), index); }

	public boolean isMixedList(int i){return nativeEngine.isMixedList(nativeEngine.getId(), i); }
	public int getDictionaryMajorVersion() {return nativeEngine.getDictionaryMajorVersion(nativeEngine.getId()); }
	public int getDictionaryMinorVersion() {return nativeEngine.getDictionaryMinorVersion(nativeEngine.getId()); }
	public int getCurrentWordList() { return nativeEngine.getCurrentWordList(nativeEngine.getId()); }

	public boolean isSeparator(int nGlobalIndex) {
		return nativeEngine.isSeparator(nativeEngine.getId(), nGlobalIndex);
	}
	
	public void resetSearch() { nativeEngine.resetSearch(nativeEngine.getId()); }

	/**
	 * Builds a new provider on every call and does not cache it; the provider only forwards to
	 * getLocalizedText on this engine.
	 */
	public LocalizedTextProvider getLocalizedTextProvider() {
		return new EngineTextProvider(this);
	}
	
	/**
	 * Builds a new wrapper on every call and stores index as given; each NativeWordList query then
	 * reads the native list again through this engine.
	 */
	public WordList getWordList(int index) {
		return new NativeWordList(this, index);
	}

	public String getMixedLanguages(int i) { return nativeEngine.getMixedLanguages(nativeEngine.getId(), i); }

	public void clearTranslate() { nativeEngine.clearTranslate(nativeEngine.getId()); }

	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, and T is inferred as an unchecked type at the call
		// site, so the compiler lets a checked Throwable escape. The RuntimeException return type
		// lets callers write throw rethrow(t), so the compiler treats control flow as ending
		// there.
		throw (T) thrown;
	}

	/**
	 * Java view of the native word-list type codes: getCode gives each constant's code, fromCode
	 * maps a code back to a constant, and toString gives a display label.
	 */
	public enum eWordListType {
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
		 * Used by fromCode for range bounds, and by later cases here that build on earlier ones.
		 * Hidden 0x200 plus one gives DictionaryForSearch 0x201, and the chain continues up to
		 * GrammaticTest at 0x204. fromCode lists 0x201 to 0x204 as literals, so both methods must
		 * change together.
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
		 * Exact codes are matched first. Codes between a base and its last value map to the base,
		 * and any other code maps to Unknown, so the result is never null.
		 */
		public static eWordListType fromCode(int code) {
			eWordListType e;
		
			switch (code) {
				case 0:
					e = eWordListType.eWordListType_Unknown; 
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
				// Examples: 0x150 gives FullTextSearchBase and 0x3A0 gives
				// SpecialAdditionalInfoBase, while 6, 0x205 and 0x700 give Unknown. 0x1FF itself
				// is caught by its literal case and gives FullTextSearchLast.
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
}
