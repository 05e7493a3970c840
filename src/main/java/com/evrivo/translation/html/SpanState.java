/*
 * Bundles a BlockFormatter with a counter and a SpannableStringBuilder that starts empty.
 */
package com.evrivo.translation.html;

import android.text.SpannableStringBuilder;

final class SpanState
{    
    int count;
    final BlockFormatter formatter;
    SpannableStringBuilder buffer;
    
    SpanState(BlockFormatter formatter)
    {
        this.formatter = formatter;
        buffer = new SpannableStringBuilder();
    }
}
