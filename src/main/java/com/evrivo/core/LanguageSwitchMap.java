/*
 * Maps each Language constant's ordinal to a fixed number from 1 to 6 for use as a switch table; a
 * constant not listed keeps 0.
 */
package com.evrivo.core;

final class LanguageSwitchMap
{
    static final int[] VALUES;

    static
    {
        // Sized from the enum as loaded at run time, so every ordinal is a valid index.
        VALUES = new int[Language.values().length];

        // Each assignment has its own try, so a constant absent at run time skips only its own
        // entry through NoSuchFieldError.
        try
        {
            VALUES[Language.English.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError)
        {}
        try
        {
            VALUES[Language.French.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError1)
        {}
        try
        {
            VALUES[Language.German.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError2)
        {}
        try
        {
            VALUES[Language.Spanish.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError3)
        {}
        try
        {
            VALUES[Language.Russian.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError4)
        {}
        try
        {
            VALUES[Language.Dutch.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError5)
        {}
    }
}
