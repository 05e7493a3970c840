/*
 * Text watcher for the second serial field; it moves focus to the third field when the text
 * reaches exactly five characters. The constructor argument is not used.
 */
package com.evrivo.core;

import android.text.Editable;
import android.text.TextWatcher;

final class PartTwoWatcher
        implements TextWatcher
{
    PartTwoWatcher(SerialNumberInput instance) {}

    public final void afterTextChanged(Editable editable)
    {
        if (editable.length() == 5)
            SerialNumberInput.parts[2].requestFocus();
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
