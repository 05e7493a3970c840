/*
 * Attribute id arrays in the form obtainStyledAttributes takes; the position of an attribute in
 * its array is the index used to read its value back.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

public final class StyleableAttrs {
    public static final int[] styleAttrsPair = new int[] {
            R.attr.pairFirst,
            R.attr.pairSecond
    };
    public static final int[] styleAttrsMain = new int[] {
            android.R.attr.gravity,
            android.R.attr.src,
            android.R.attr.antialias,
            android.R.attr.filter,
            android.R.attr.dither
    };
    public static final int[] styleAttrsSingle = new int[] {
            android.R.attr.src
    };
}
