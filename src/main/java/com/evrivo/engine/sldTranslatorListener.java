package com.evrivo.engine;

/**
 * Listener of a base being opened; callers pass none.
 */
public interface sldTranslatorListener
{
}
