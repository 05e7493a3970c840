/*
 * Reads one color attribute from the context's theme.
 */
package com.evrivo.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

public final class ThemeUtils {
    /** The theme's android:colorBackground; white when the theme sets none. */
    public static int getBackgroundColor(Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        int color = typedArray.getColor(0, Color.WHITE);
        // recycle hands the TypedArray back to the framework, so it must not be used afterwards;
        // the color has already been read.
        typedArray.recycle();
        return color;
    }
}
