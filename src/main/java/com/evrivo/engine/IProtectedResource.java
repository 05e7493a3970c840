/*
 * Lifecycle of a protected base: open takes the sldPRC used to read its resources, close ends it,
 * and the serial methods handle registration.
 */
package com.evrivo.engine;

/**
 * A base that is opened through a sldPRC callback and may be registered with a serial number.
 */
public interface IProtectedResource
{
	void initProtection();

	boolean registerSerialNumber(String serialNumber, String path);

	void saveRegistration();

	void close() throws sldExceptionResource;

	void open(String path, String fileName, sldTranslatorListener[] listeners, sldPRC prc)
			throws sldExceptionResource, sldExceptionStr;
}
