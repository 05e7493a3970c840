/*
 * Exposes one JNIEngine word list by index, and each query makes a fresh native call. The type
 * code read from header field 12 goes through eWordListType.fromCode, so unlisted codes outside
 * its ranges come back as Unknown.
 */
package com.evrivo.wrappers.engine;

final class NativeWordList extends WordList {
	final JNIEngine engine;
	final int index;
	
	NativeWordList(JNIEngine engine, int index) {
		this.engine = engine;
		this.index = index;
	}
	
	@Override
	public int getWordCount() {
		return engine.nativeEngine.getListHeaderInt(engine.getEngineId(), index, 10);
	}
	
	@Override
	public String getLocalizedText(int which, int size) {
		return engine.nativeEngine.getListLocalizedText(index, which, size);
	}
	
	@Override
	public int getDepth() {
		return engine.nativeEngine.getListHeaderInt(engine.getEngineId(), index, 11);
	}
	
	@Override
	public JNIEngine.eWordListType getType() {
		int nType = engine.nativeEngine.getListHeaderInt(engine.getEngineId(), index, 12); 
		return JNIEngine.eWordListType.fromCode(nType);
	}

	@Override
	public boolean isFullTextSearch() {
		return engine.nativeEngine.isFullTextSearchList(engine.getEngineId(), index);
	}
	
}
