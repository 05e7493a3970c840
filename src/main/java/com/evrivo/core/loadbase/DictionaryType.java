/*
 * Tells DictionaryFileInfo which extension its base file carries.
 */
package com.evrivo.core.loadbase;

/**
 * File formats of a base: PRC (resource file, .prc) and SDC (engine container, .sdc).
 */
public enum DictionaryType
{
	PRC, SDC;
}
