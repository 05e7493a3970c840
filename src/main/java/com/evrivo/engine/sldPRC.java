/*
 * Opens a .prc file from a folder and a base name, then hands out its records by type and id until
 * close.
 */
package com.evrivo.engine;

/**
 * Access to the resources of a .prc file, found by four-character type and numeric id.
 */
public interface sldPRC
{
	void open(String dir, String baseName) throws sldExceptionResource;

	/**
	 * Fills resource with the data of the record; a null resource only checks that it exists.
	 */
	void getResource(sldResource resource, String type, int id) throws sldExceptionResource;

	void close() throws sldExceptionResource;
}
