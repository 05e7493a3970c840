/*
 * Sound-base contract on top of IProtectedResource: findWord turns text into the index that
 * getSoundData, writeSoundData and playSound take, while writeWord works from the word directly.
 */
package com.evrivo.wrappers.sound;

import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.IProtectedResource;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.sound.SoundData;

import java.io.IOException;

public interface SoundApi extends IProtectedResource {

	int findWord(String text) throws IOException;
	
	int getFrequency();
	
	IDictionaryInfo getDictionaryInfo();
	
	int playSound(int idx);

	SoundData getSoundData(int idx) throws sldExceptionResource, IOException;

	void writeSoundData(int idx, String fileName) throws sldExceptionResource, IOException;

	void writeWord(String word, String fileName) throws IOException;
}
