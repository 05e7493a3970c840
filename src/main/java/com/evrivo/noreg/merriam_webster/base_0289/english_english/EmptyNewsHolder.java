/*
 * Public final class with no fields and only an empty public constructor.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

public final class EmptyNewsHolder {
    public EmptyNewsHolder() {
    }
}
