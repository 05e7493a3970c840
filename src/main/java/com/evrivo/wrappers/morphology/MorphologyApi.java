package com.evrivo.wrappers.morphology;

import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldExceptionStr;
import com.evrivo.engine.sldPRC;
import com.evrivo.morphology.IMorphology;

/**
 * Common contract for morphology backends, adding dictionary info and explicit open and close on
 * top of IMorphology.
 */
public interface MorphologyApi extends IMorphology {
	
	/**
	 * The native implementation reads through its engine, so query this only after a successful
	 * open.
	 */
	IDictionaryInfo getDictionaryInfo();

	/**
	 * Opens morphology
	 *
	 * @param path
	 * @param dataPath
	 * @param prc
	 * @param key
	 * @throws com.evrivo.engine.sldExceptionResource
	 * @throws com.evrivo.engine.sldExceptionStr
	 */
	void open(String path, String dataPath, sldPRC prc, long key) throws sldExceptionResource, sldExceptionStr;

	/**
	 * Closes morphology
	 */
	void close() throws sldExceptionResource;
}
