/*
 * Text watcher for the first serial field; it moves focus to the second field when the text
 * reaches exactly six characters. The constructor argument is not used.
 */
package com.evrivo.core;

import android.text.Editable;
import android.text.TextWatcher;

final class PartOneWatcher
        implements TextWatcher
{
    PartOneWatcher(SerialNumberInput instance) {}

    public final void afterTextChanged(Editable editable)
    {
        if (editable.length() == 6)
            SerialNumberInput.parts[1].requestFocus();
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
