/*
 * Int table, built once at class load, that turns a Language into a small case number for switch
 * statements.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

/**
 * Maps Language ordinals to case numbers: Dutch 1, German 2, Italian 3. Every other constant
 * stays 0.
 */
final class LanguageSwitchMap {
    static final int VALUES[];

    static  {
        // Sized from Language.values() at run time, so every constant has a slot.
        VALUES = new int[com.evrivo.core.Language.values().length];
        // Each assignment has its own try, so a constant absent at run time only leaves its own
        // entry at 0.
        try {
            VALUES[com.evrivo.core.Language.Dutch.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try {
            VALUES[com.evrivo.core.Language.German.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try {
            VALUES[com.evrivo.core.Language.Italian.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
    }
}
