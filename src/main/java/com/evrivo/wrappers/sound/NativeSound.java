/*
 * Serves a sound base through two readers. The JNI Native engine is always opened and answers
 * lookups, info, frequency and word writing, while a SoundCore is opened beside it only for
 * non-Chinese bases and supplies indexed sound data. The language is read through
 * SoundDictionaryInfo, which queries the native engine, so open must set up nativeSound before the
 * language check.
 */
package com.evrivo.wrappers.sound;

import com.evrivo.core.AppUtils;
import com.evrivo.core.Index;
import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldExceptionStr;
import com.evrivo.engine.sldPRC;
import com.evrivo.engine.sldTranslatorListener;
import com.evrivo.sound.SoundCore;
import com.evrivo.sound.SoundData;
import com.evrivo.sound.jni.Native;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class NativeSound implements SoundApi {

	Native nativeSound;
	/**
	 * Null before open and for Chinese bases.
	 */
	SoundCore soundCore;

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
		return nativeSound.findWord(word);
	}

	@Override
	public final IDictionaryInfo getDictionaryInfo() {
		return new SoundDictionaryInfo(this);
	}

	@Override
	public final SoundData getSoundData(int index) throws sldExceptionResource, IOException {
		// Uses the same language test as open: non-Chinese bases have a SoundCore, while a Chinese
		// base gets a fresh SoundData carrying only the native frequency.
		if (AppUtils.convertLanguageCode(getDictionaryInfo().getLanguageCode()) != Index.Chinese.getCode()) {
			return soundCore.getSoundData(index);
		}
		SoundData res = new SoundData();
		res.freq = getFrequency();
		return res;
	}

	@Override
	public final void writeSoundData(int index, String fileName) throws sldExceptionResource, IOException {
		// A Chinese base has no SoundCore to write by index; no file is made.
		if (soundCore == null) {
			throw new sldExceptionResource(516);
		}
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(fileName, "rw");
			soundCore.writeSoundData(index, raf);
		} finally {
			if (raf != null) {
				raf.close();
			}
		}
	}

	@Override
	public final void writeWord(String word, String fileName) throws IOException {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(fileName, "rw");
			nativeSound.writeWord(word, fileName);
		} finally {
			if (raf != null) {
				raf.close();
			}
		}
	}

	@Override
	public final int getFrequency() {
		Object soundFreq = nativeSound.getSoundInfo(0, 203);
		// A null answer from the engine becomes 0 rather than an unboxing failure.
		return soundFreq != null ? (Integer) soundFreq : 0; 
	}

	@Override
	public final int playSound(int idx) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public final void close() throws sldExceptionResource {
		// Each reader is closed only if it was created, so close works after a failed or partial
		// open.
		if (nativeSound != null) {
			nativeSound.close();
		}
		if (soundCore != null) {
			soundCore.close();
		}
	}

	@Override
	public final void open(String path, String fileName, sldTranslatorListener[] listeners, sldPRC prc)
			throws sldExceptionResource, sldExceptionStr {
		if (nativeSound == null) {
			nativeSound = new Native();
		}
		// The slash is appended for the native engine only, and SoundCore receives path unchanged.
		// Any nonzero result aborts before a SoundCore is made.
		if (nativeSound.open(path + '/', fileName, fileName) != 0) {
			throw new sldExceptionResource(516);
		}
		// Chinese sound bases are served by the native engine only
		if (AppUtils.convertLanguageCode(getDictionaryInfo().getLanguageCode()) != Index.Chinese.getCode()) {
			soundCore = new SoundCore();
			soundCore.open(path, fileName, listeners, prc);
		}
	}
}
