/*
 * Wraps the JNI morphology engine. open creates one Native lazily and keeps it across close and
 * later opens, and every query goes straight to it, so queries before the first open fail.
 * getBaseForms turns the engine's flat string pairs into WordForm objects, and getDictionaryInfo
 * hands out views that read header data from this same engine.
 */
package com.evrivo.wrappers.morphology;

import com.evrivo.core.AppUtils;
import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldPRC;
import com.evrivo.morphology.MorphoForm;
import com.evrivo.morphology.WordForm;
import com.evrivo.morphology.jni.Native;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class NativeMorphology implements MorphologyApi {
	/**
	 * Package-visible so NativeDictionaryInfo can read headers; null until the first open.
	 */
	Native nativeEngine;
	
	public NativeMorphology() {
	}

	@Override
	public final IDictionaryInfo getDictionaryInfo() {
		return new NativeDictionaryInfo(this);
	}

	public final ArrayList getMorphoForms(String srcWord, String md) {
		return nativeEngine.morphoformsGetInfo(srcWord, md, MorphoForm.class, MorphoForm.MorphoFormItem.class);
	}

	public final HashSet getVariants(String word) {
		return nativeEngine.getVariants(word);
	}
	
	@Override
	public final void open(String path, String dataPath, sldPRC prc, long key) throws sldExceptionResource {
		if (nativeEngine == null) {
			nativeEngine = new Native();
		}
		int rc = nativeEngine.open(path, dataPath, key);
		if (rc != 0) {
			throw new sldExceptionResource(516);
		}
	}

	@Override
	public final void close() {
		if (nativeEngine != null) {
			nativeEngine.close();
		}
	}

	public final Native getNative() {
		return nativeEngine;
	}

	@Override
	public final WordForm[] getBaseForms(String word) {
		String wordToSend = AppUtils.prepareWord(word, false);
		String[] strings = nativeEngine.getBaseForms(wordToSend);
		if (strings == null) {
			return null;
		}
		// strings holds pairs: base form, form name
		HashMap<String, ArrayList<String>> hash = new HashMap<String, ArrayList<String>>();
		// Integer division drops a trailing unpaired string. Example: [run, V, run, N, run, V]
		// gives one entry run -> [V, N], since repeated form names are skipped.
		for (int i = 0; i < strings.length / 2; ++i) {
			ArrayList<String> formNames = hash.get(strings[i * 2]);
			if (formNames == null)
				formNames = new ArrayList<String>();
			if (!formNames.contains(strings[i * 2 + 1])) {
				formNames.add(strings[i * 2 + 1]);
			}
			hash.put(strings[i * 2], formNames);
		}
		// The array length is the number of distinct base forms, and their order follows HashMap
		// iteration rather than engine order.
		WordForm[] baseForms = new WordForm[hash.size()];
		int pos = 0;
		Set<String> keys = hash.keySet();
		for (Iterator<String> it = keys.iterator(); it.hasNext();) {
			baseForms[pos] = new WordForm();
			baseForms[pos].word = it.next();
			ArrayList<String> formNames = hash.get(baseForms[pos].word);
			baseForms[pos].formNames = formNames.toArray(new String[formNames.size()]);
			++pos;
		}
		return baseForms;
	}

}
