/*
 * Reports info for a sound base opened through JNIEngine, reading the owner's engine on each call
 * and converting its language codes with AppUtils.
 */
package com.evrivo.wrappers.sound;

import com.evrivo.core.AppUtils;
import com.evrivo.engine.IDictionaryInfo;

final class JniDictionaryInfo implements IDictionaryInfo {

	final JniEngineWrapper owner;

	JniDictionaryInfo(JniEngineWrapper owner) {
		this.owner = owner;
	}

	@Override
	public final int getDictID() {
		return 0;
	}

	@Override
	public final int getLanguageCode() {
		return AppUtils.convertLanguageCode(owner.engine.getLanguageFrom());
	}

	@Override
	public final int getNumberOfWords() {
		return owner.engine.getNumberOfWords();
	}

	@Override
	public final int getPairLanguageCode() {
		return AppUtils.convertLanguageCode(owner.engine.getLanguageTo());
	}

	@Override
	public final String getText(int languageCode, int infoKind) {
		int localizedTextKind = -1;
		// Only infoKind 0 and 9 have a localized text kind (2 and 12). Any other kind stays -1 and
		// returns null without touching the engine.
		switch (infoKind) {
			case 0:
				localizedTextKind = 2;
				break;
			case 9:
				localizedTextKind = 12;
				break;
		}
		return (localizedTextKind != -1)
				? owner.engine.getLocalizedText(AppUtils.convertLanguageCode(languageCode), localizedTextKind) : null;
	}
}
