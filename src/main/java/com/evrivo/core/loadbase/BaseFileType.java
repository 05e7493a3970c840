/*
 * Chooses which folder BaseLoader.getFolder returns for a kind of base.
 */
package com.evrivo.core.loadbase;

/**
 * Kinds of base files: the word base (dictionary), its sound base and its morphology base.
 */
public enum BaseFileType
{
	WORDS, SOUND, MORPHO;
}
