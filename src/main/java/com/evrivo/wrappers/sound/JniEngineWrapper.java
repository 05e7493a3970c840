package com.evrivo.wrappers.sound;

import android.content.Context;
import android.os.Handler;

import com.evrivo.core.DataPaths;
import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldPRC;
import com.evrivo.engine.sldTranslatorListener;
import com.evrivo.sound.SoundData;
import com.evrivo.wrappers.engine.JNIEngine;

/**
 * Sound access through the general JNIEngine. Only findWord, info and playSound reach the
 * engine; the rest return null, 0 or do nothing.
 */
public final class JniEngineWrapper implements SoundApi {

	JNIEngine engine;

	private Context context;
	private Handler handler;

	public JniEngineWrapper(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	@Override
	public final void initProtection() {
	}

	@Override
	public final boolean registerSerialNumber(String serialNumber, String path) {
		return true;
	}

	@Override
	public final void saveRegistration() {
	}

	@Override
	public final int findWord(String word) {
		return engine.getSoundIndexByText(word);
	}

	@Override
	public final IDictionaryInfo getDictionaryInfo() {
		return new JniDictionaryInfo(this);
	}

	@Override
	public final SoundData getSoundData(int idx) {
		return null;
	}

	@Override
	public final void writeSoundData(int idx, String path) {
	}

	@Override
	public final void writeWord(String word, String path) {
	}

	@Override
	public final int getFrequency() {
		return 0;
	}

	@Override
	public final int playSound(int idx) {
		// Plays the sound at idx and returns the engine's result code.
		return engine.playSoundByIndex(idx, 0);
	}

	@Override
	public final void close() {
		if (engine != null) {
			engine.close();
		}
	}

	@Override
	public final void open(String path, String fileName, sldTranslatorListener[] listeners, sldPRC prc)
			throws sldExceptionResource {
		if (engine == null) {
			engine = new JNIEngine();
		}
		String localizationPath = DataPaths.getPath(context, 2);
		// A failure is printed and reported as a resource error.
		try {
			engine.open(path, fileName, localizationPath, 0L);
			// Word list 0 and the handler are set only if engine.open returns normally.
			engine.setCurrentWordList(0);
			engine.setHandler(handler);
		} catch (Exception e) {
			e.printStackTrace();
			throw new sldExceptionResource(516);
		}
	}
}
