package com.evrivo.translation.html;

import android.text.SpannableStringBuilder;

final class SpanState
{    
    int count;
    final BlockFormatter formatter;
    SpannableStringBuilder buffer;
    
    SpanState(BlockFormatter formatter)
    {
        this(formatter, (byte) 0);
    }
    
    /**
     * The byte argument is ignored. Both constructors only set the formatter and a new empty
     * buffer.
     */
    private SpanState(BlockFormatter formatter, byte ignored)
    {
        this.formatter = formatter;
        buffer = new SpannableStringBuilder();
    }
}
