/*
 * Serves dictionary info for an opened native morphology base by reading header values through the
 * owner's Native engine at each call, so the values follow whatever base the owner currently has
 * open.
 */
package com.evrivo.wrappers.morphology;

import com.evrivo.engine.IDictionaryInfo;

final class NativeDictionaryInfo implements IDictionaryInfo {

	final NativeMorphology owner;
	
    NativeDictionaryInfo(NativeMorphology owner) {
    	this.owner = owner;
    }

	public final int getDictID() {
		return owner.nativeEngine.getHeaderInt(6);
	}

	public final int getLanguageCode() {
		return owner.nativeEngine.getHeaderInt(5);
	}

	public final int getNumberOfWords() {
		return owner.nativeEngine.getHeaderInt(4);
	}

	public final int getPairLanguageCode() {
		return getLanguageCode();
	}

	/**
	 * Maps requested info kinds onto header text slots. For example, infoKind 300 reads slot 4,
	 * and both 7 and 8 read slot 0; any other kind yields null.
	 */
	public final String getText(int languageCode, int infoKind) {
		String result = null;
		int kind;
		switch (infoKind) {
		case 9:
			kind = 1;
			result = owner.nativeEngine.getHeaderText(kind);
			break;
		case 300:
			kind = 4;
			result = owner.nativeEngine.getHeaderText(kind);
			break;
		case 301:
			kind = 3;
			result = owner.nativeEngine.getHeaderText(kind);
			break;
		case 7:
		case 8:
			kind = 0;
			result = owner.nativeEngine.getHeaderText(kind);
			break;
		case 10:
			kind = 2;
			result = owner.nativeEngine.getHeaderText(kind);
			break;
		default:
		}
		return result;
	}
}
