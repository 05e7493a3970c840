package com.evrivo.wrappers.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.evrivo.jni.engine.Native;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Thin wrapper over Native. Most calls pass nativeEngine.getId() first so the native side acts on
 * this instance's engine. compareStrings, getLocalizedText and the handler, speex buffer and
 * callback setters pass no id. strICmp takes it last.
 */
public final class JNIEngine implements DictionaryOpener {
	Native nativeEngine;

	/**
	 * Each instance gets its own Native, and its id is threaded through every call below.
	 */
	public JNIEngine() {
		if (nativeEngine == null)
			nativeEngine = new Native();
	}

	public int setCurrentWordList(int i) { return nativeEngine.setCurrentWordlist(nativeEngine.getId(), i);}
	public int findScrollIndex(int id, String word) {return nativeEngine.getScrollIndex(nativeEngine.getId(), id, word);}
	@SuppressWarnings("unchecked")
	public int sortSearchList(int id, String query, Object[] return_nID2Str) {
		return nativeEngine.sortSearchListRelevant(nativeEngine.getId(), id, query, (Object[]) return_nID2Str, 2);
	}
	public int fuzzySearch(String text, int flags, int maxNodesPassed) {
		return nativeEngine.doFuzzySearch(nativeEngine.getId(), text, flags, maxNodesPassed);
	}
	public int compareStrings(String s1, String s2) {return nativeEngine.strCmpA(s1, s2); }

	/**
	 * Returns null when the engine has no picture data for nIndex. The result is always square, so
	 * aspect ratio is not kept. The side is the picture's own width if it fits in an nWidth
	 * square, else nWidth, times relation, truncated. For example, 200x150 with nWidth 120 and
	 * relation 1.5 gives 180x180, and 80x60 with nWidth 120 and relation 0.5 gives 40x40.
	 */
	public BitmapDrawable getWordPictureDrawable(int nIndex, int nWidth, float relation) {
		BitmapDrawable drawable;
		byte[] imageData = nativeEngine.getWordPicture(nativeEngine.getId(), nIndex, 100);
		if (imageData == null) {
			drawable = null;
		} else {
			Bitmap wordPic = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
			int refinedSize = wordPic.getWidth() <= nWidth && wordPic.getHeight() <= nWidth ? wordPic.getWidth() : nWidth;
			// relation must keep the side at 1 or more, since createScaledBitmap rejects a zero
			// size.
			int size = (int) ((float)refinedSize * relation); 		 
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
	 * Encoded bytes as the engine returns them, unscaled. May be null.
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
	public @SuppressWarnings("unchecked") String prepareFullTextQuery(String query,int flags, Object query_type) {
		return nativeEngine.prepareQueryForFullTextSearch(nativeEngine.getId(), query, flags, (Object)query_type);
	}
	public @SuppressWarnings("unchecked") String prepareWildCardQuery(String query,int flags, Object query_type) {
		return nativeEngine.prepareQueryForWildCardSearch(nativeEngine.getId(), query, flags, (Object)query_type);
	}
	public Object[] prepareSortingQuery(String req, Object type) { return nativeEngine
			.prepareQueryForSortingSearchResults(nativeEngine.getId(), req, type); }
	
	/**
	 * Does nothing when nativeEngine is null.
	 */
	public void close() {if (nativeEngine != null)nativeEngine.close(nativeEngine.getId());}
	public int getCurrentWordSoundIndex(){return nativeEngine.getCurrentWordSoundIndex(nativeEngine.getId());}
	public void setHandler(Handler messageHandler) {nativeEngine.setHandler(messageHandler);}
	public void setSpeexBuffer(byte[] speexBuffer, int flags) {nativeEngine.setSpeexBuffer(speexBuffer, flags);}
	public int playSoundByIndex(int globalIndex, int type) {
		return nativeEngine.playSoundByIndex(nativeEngine.getId(), globalIndex, 1, -1
				, type);}
	public void setCallback(EngineCallback callback) { nativeEngine.setCallback(callback); }
	public int getIdByLink(int wordListIndex, int index, int linkType) {return nativeEngine.getIdByLink(nativeEngine.getId(), 
			wordListIndex, index, linkType);}

	/**
	 * ffd is only adjusted when flags is 0 (base folder), so "dict" becomes "dict/". sndFilename
	 * always gets a trailing slash, so it must be non-null. ffd only has to be non-null when flags
	 * is 0.
	 */
	@Override
	public void open(String ffd, String idxFilename, String sndFilename, long flags) {
		// Every failure leaves through rethrow unwrapped and undeclared, checked throwables and
		// the error built below included.
		try {
			if ((flags == 0) && (!ffd.endsWith("/")))
				ffd += "/";
			if (!sndFilename.endsWith("/"))
				sndFilename += "/";
		
			int result = nativeEngine.open(ffd, idxFilename, nativeEngine.getId(), sndFilename, flags);
			// Any nonzero native result is a failure, reported with its error id.
			if (result != 0)
				throw new Exception("errorId = " + result);
		} catch (Throwable t){throw rethrow(t);}
		
	}
	public int getCurrentGlobalIndex() { return  nativeEngine.getCurrentGlobalIndex(nativeEngine.getId()); }
	public int getEngineId() { return nativeEngine.getId(); }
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
	 * A new provider on each call, all sharing this engine.
	 */
	public LocalizedTextProvider getLocalizedTextProvider() {
		return new EngineTextProvider(this);
	}
	
	/**
	 * A fresh view on each call. index is passed through unchecked.
	 */
	public WordList getWordList(int index) {
		return new NativeWordList(this, index);
	}

	public String getMixedLanguages(int i) { return nativeEngine.getMixedLanguages(nativeEngine.getId(), i); }

	public void clearTranslate() { nativeEngine.clearTranslate(nativeEngine.getId()); }

	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is erased, so this cast never fails at runtime. Callers write throw rethrow(t) only
		// for flow analysis, since this never returns normally.
		throw (T) thrown;
	}
}
