/*
 * Exposes a native sound base's info by querying the owner's nativeSound on each call. Numeric
 * values are read for language 0 with null read as 0, and the language code also serves as the
 * pair language.
 */
package com.evrivo.wrappers.sound;

import com.evrivo.engine.IDictionaryInfo;

final class SoundDictionaryInfo implements IDictionaryInfo {

	final NativeSound owner;

	SoundDictionaryInfo(NativeSound owner) {
		this.owner = owner;
	}

	private int getSoundInfoInt(int infoKind) {
		Object value = owner.nativeSound.getSoundInfo(0, infoKind);
		return value != null ? ((Integer) value) : 0;
	}

	@Override
	public final int getDictID() {
		return getSoundInfoInt(202);
	}

	@Override
	public final int getLanguageCode() {
		return getSoundInfoInt(201);
	}

	@Override
	public final int getNumberOfWords() {
		return getSoundInfoInt(200);
	}

	@Override
	public final int getPairLanguageCode() {
		return getSoundInfoInt(201);
	}

	@Override
	public final String getText(int languageCode, int infoKind) {
		Object obj = owner.nativeSound.getSoundInfo(languageCode, infoKind);
		// Any non-String answer yields null rather than a cast failure.
		return (obj == null || obj instanceof String) ? (String) obj : null;
	}
}
