/*
 * Runs a four-field serial number entry. bindViews finds the fields and sets up focus chaining and
 * keyboard settings. saveParts and restoreParts copy the field text to and from static strings
 * that outlive the views. checkSerial joins the saved parts with dashes, checks the result, and
 * then either starts a check activity or shows an error dialog. The field array and saved strings
 * are static and shared with the watcher classes, so bindViews must run before any method that
 * reads the fields.
 */
package com.evrivo.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evrivo.core.loadbase.BaseFileType;
import com.evrivo.core.loadbase.BaseLoader;
import com.evrivo.core.loadbase.DictionaryFileInfo;
import com.evrivo.guard.ui.SerialCheckActivity;
import com.evrivo.noreg.merriam_webster.base_0289.english_english.LaunchApplication;
import com.evrivo.noreg.merriam_webster.base_0289.english_english.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class SerialNumberInput
{
    private static String part1;

    private static String part2;

    private static String part3;

    private static String part4;

    /**
     * Slots 0 to 3 hold fields one to four, and the watcher classes move focus by these indexes,
     * so the order must match the on-screen order.
     */
    static EditText[] parts = new EditText[4];

    private Context context;

    public SerialNumberInput(Context context)
    {
        this.context = context;
    }

    /**
     * Every slot is used without a null check, so calling this before bindViews throws
     * NullPointerException.
     */
    public static void clearParts()
    {
        for (EditText part : parts)
        {
            part.setText("");
        }
    }

    private static void hideKeyboard(Context context)
    {
        // Asks for the soft keyboard to be hidden once for each field's window token.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (int i = 0; i < parts.length; i++)
        {
            imm.hideSoftInputFromWindow(parts[i].getWindowToken(), 0);
        }
    }

    public static void restoreParts() {
        // Only the first part is changed to upper case when restored, and a null saved string
        // leaves its field unchanged.
        if (part1 != null) {
            parts[0].setText(part1.toUpperCase(Locale.ENGLISH));
        }
        if (part2 != null) {
            parts[1].setText(part2);
        }
        if (part3 != null) {
            parts[2].setText(part3);
        }
        if (part4 != null) {
            parts[3].setText(part4);
        }
    }

    public static void saveParts() {
        // A slot that has not been bound yet is skipped, and the previous saved string for it is
        // kept.
        if (parts[0] != null) {
            part1 = parts[0].getText().toString();
        }
        if (parts[1] != null) {
            part2 = parts[1].getText().toString();
        }
        if (parts[2] != null) {
            part3 = parts[2].getText().toString();
        }
        if (parts[3] != null) {
            part4 = parts[3].getText().toString();
        }
    }

    public final void bindViews(View parentView)
    {
        parts[0] = ((EditText)parentView.findViewById(R.id.part1));
        parts[0].setNextFocusDownId(R.id.part2);
        parts[1] = ((EditText)parentView.findViewById(R.id.part2));
        parts[1].setNextFocusDownId(R.id.part3);
        parts[2] = ((EditText)parentView.findViewById(R.id.part3));
        parts[2].setNextFocusDownId(R.id.part4);
        parts[3] = ((EditText)parentView.findViewById(R.id.part4));
        // Only fields one to three get a focus-advancing watcher, because the fourth has no field
        // after it.
        parts[0].addTextChangedListener(new PartOneWatcher(this));
        parts[1].addTextChangedListener(new PartTwoWatcher(this));
        parts[2].addTextChangedListener(new PartThreeWatcher(this));

        new ContextPreloader(context);
        // Starting at index 1 leaves the first field's input type as the layout sets it, while the
        // other three become numeric; the last field gets a done action and the rest get next.
        for (int i=1; i < parts.length; i++) {
        	final EditText part = parts[i];
        	try {
        		boolean last = (i == parts.length - 1);

        		// The constants and setters are looked up by reflection. Any failure is swallowed
        		// for that field alone, leaving its keyboard settings as they were, and the loop
        		// goes on to the next field.
        		Class<?> editorInfo = Class.forName("android.view.inputmethod.EditorInfo");
        	    Field actionId = last ? editorInfo.getField("IME_ACTION_DONE") : editorInfo.getField("IME_ACTION_NEXT");
        	    Field inputType = editorInfo.getField("TYPE_CLASS_NUMBER");
        	    @SuppressWarnings("rawtypes")
				Class editText = part.getClass();
        	    final int actionIdInt = actionId.getInt(null);
        	    final int inputTypeInt = inputType.getInt(null);
        	    Method setImeOptions = editText.getMethod("setImeOptions", int.class);
        	    Method setInputType = editText.getMethod("setInputType", int.class);

        	    setImeOptions.invoke(part, actionIdInt);
        	    setInputType.invoke(part, inputTypeInt);
        	} catch (Exception e) {
        		/* Skip and ignore invalid virtual keyboard behavior */
        	}
        }
    }

    public final void checkSerial(RegisterDialog registerDialog)
    {
        List dictionaries = BaseLoader.getInstance(context).getFiles(BaseFileType.WORDS);
        Activity activity = (Activity)registerDialog.getContext();
        AppSession session = ((LaunchApplication)context.getApplicationContext()).getSession();

        // Saving first refreshes the static strings, which are what the serial is built from.
        saveParts();
        StringBuilder serialNumberBuilder = new StringBuilder(part1);
        serialNumberBuilder.append("-").append(part2).append("-").append(part3).append("-").append(part4);
        Dictionary dictionary = session.getDictionary();
        // Example: parts "ab1234", "56789", "01234" and "xy" become "AB1234-56789-01234-XY".
        String serial = serialNumberBuilder.toString().toUpperCase(Locale.ENGLISH);
        // The serial proceeds if either the session dictionary's check or the static acceptance
        // check passes.
        if (dictionary.isSerialValid(serial) || Dictionary.isSerialAccepted(context, serial))
        {
            boolean found = false;
            for (Iterator iterator = dictionaries.iterator(); iterator.hasNext(); )
            {
                DictionaryFileInfo info = (DictionaryFileInfo)iterator.next();
                // Characters 2 to 5 of the serial, "1234" in the example above, are compared with
                // the id of each words file.
                if (info.id.equals(serial.substring(2, 6)))
                {
                    found = true;
                    break;
                }
            }
            // A serial that the static check accepts passes without a matching file, while one
            // that is only valid also needs a matching words file id.
            if (!found && !Dictionary.isSerialAccepted(context, serial))
            {
                registerDialog.showWrongDialog();
            }
            else
            {
                hideKeyboard(context);
                Intent intent = new Intent(activity, SerialCheckActivity.class);
                intent.putExtra("sn", serial);
                // The upper-cased serial is sent under the "sn" extra, and the result comes back
                // to the dialog's activity with request code 100.
                activity.startActivityForResult(intent, 100);
            }
        }
        else //serial number was rejected
        {
            registerDialog.showWrongDialog();
        }
    }
}
