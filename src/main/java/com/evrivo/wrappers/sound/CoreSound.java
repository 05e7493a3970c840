/*
 * Adapts the Java SoundCore to the sound wrapper API. A single SoundCore created in the
 * constructor backs the object for its whole life. After open, lookups, info and sound data pass
 * through to it, and writeSoundData streams a sound into a file that this class opens and closes
 * around the call.
 */
package com.evrivo.wrappers.sound;

import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldExceptionStr;
import com.evrivo.engine.sldPRC;
import com.evrivo.engine.sldTranslatorListener;
import com.evrivo.sound.SoundCore;
import com.evrivo.sound.SoundData;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class CoreSound implements SoundApi {

	/**
	 * Also the basis of equals and hashCode.
	 */
	private SoundCore soundCore;

	public CoreSound() {
		soundCore = new SoundCore();
	}

	@Override
	public final void initProtection() {
		soundCore.initProtection();
	}

	@Override
	public final boolean registerSerialNumber(String serialNumber, String path) {
		return soundCore.registerSerialNumber(serialNumber, path);
	}

	@Override
	public final void saveRegistration() {
	}

	@Override
	public final int findWord(String text) throws IOException {
		return soundCore.findWord(text);
	}

	@Override
	public final IDictionaryInfo getDictionaryInfo() {
		return soundCore.getInfo();
	}

	@Override
	public final SoundData getSoundData(int idx) throws sldExceptionResource, IOException {
		return soundCore.getSoundData(idx);
	}

	@Override
	public final void writeSoundData(int idx, String fileName) throws sldExceptionResource, IOException {
		RandomAccessFile raf = null;
		try {
			// Mode rw creates the file if it does not exist, and the finally block closes it even
			// when SoundCore throws mid-write.
			raf = new RandomAccessFile(fileName, "rw");
			soundCore.writeSoundData(idx, raf);
		} finally {
			if (raf != null) {
				raf.close();
			}
		}
	}

	@Override
	public final void writeWord(String word, String fileName) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public final int getFrequency() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public final int playSound(int idx) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public final void close() throws sldExceptionResource {
		soundCore.close();
	}

	@Override
	public final boolean equals(Object obj) {
		// Two wrappers are equal when they wrap equal SoundCore objects; a bare SoundCore is
		// compared with the wrapped one directly.
		if (obj instanceof CoreSound) {
			return this.soundCore.equals(((CoreSound) obj).soundCore);
		} else if (obj instanceof SoundCore) {
			return this.soundCore.equals(obj);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Derived only from the wrapped SoundCore, so wrappers that are equal by SoundCore also
		// hash alike.
		return this.soundCore.hashCode() + 42;
	}

	@Override
	public final void open(String path, String fileName, sldTranslatorListener[] listeners, sldPRC prc)
			throws sldExceptionResource, sldExceptionStr {
		soundCore.open(path, fileName, listeners, prc);
	}
}
