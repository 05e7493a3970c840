/*
 * Adapts MorphoData to the morphology wrapper API. One MorphoData made at construction serves
 * every call, so open must come before getBaseForms, and getDictionaryInfo reads whatever base is
 * loaded.
 */
package com.evrivo.wrappers.morphology;

import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldExceptionStr;
import com.evrivo.engine.sldPRC;
import com.evrivo.morphology.IMorphology;
import com.evrivo.morphology.MorphoData;
import com.evrivo.morphology.WordForm;

public final class DataMorphology implements IMorphology, MorphologyApi {

    private MorphoData morphoData;

    public DataMorphology() {
        morphoData = new MorphoData();
    }

    @Override
	public final IDictionaryInfo getDictionaryInfo() {
        return morphoData.getInfo();
	}

	@Override
	public final void open(String path, String dataPath, sldPRC prc, long key) throws
            sldExceptionResource, sldExceptionStr {
        // MorphoData receives path, dataPath and prc directly, with null in the listeners
        // position.
        morphoData.open(path, dataPath, null, prc);
	}

	@Override
	public final void close() throws sldExceptionResource {
        morphoData.close();
	}

	@Override
	public final WordForm[] getBaseForms(String word) {
		return morphoData.getBaseForms(word);
	}

}
