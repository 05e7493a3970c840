package com.evrivo.translation.model;

/**
 * An entry of a StyleList.
 */
public class StyleEntry {
}
