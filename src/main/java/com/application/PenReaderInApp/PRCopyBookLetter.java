/*
 * Builds a handwriting screen: it applies the host application's theme and layout, finds the
 * language whose code matches the intent extra, shows its name as the title and stacks the written
 * text above the pen view. The language list is rebuilt on every onCreate.
 */
package com.application.PenReaderInApp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrilor.PenNative.HardcodedConstants;
import com.cyrilor.PenNative.IParentApplication;
import com.cyrilor.PenNative.LanguageParametersBase;

/**
 * Handwriting screen for the language chosen in SelectCBLang (extra EXTERNAL_LANGUAGE_ID, the
 * crmLanguage code as a decimal string): the language name as title, the text written so far and
 * the PenReaderView to write on, in the theme and layout the application gives.
 */
public class PRCopyBookLetter extends Activity {
	LanguageParametersBase language = null;
	PenReaderView penView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		IParentApplication app = (IParentApplication) getApplication();
		setTheme(app.getResource(0));
		LinearLayout mainLayout = (LinearLayout) View.inflate(this, app.getResource(1), null);

		String code = getIntent().getStringExtra(HardcodedConstants.EXTERNAL_NEW_LANGUAGE_ID);
		languagesParametersHolderSimple all = new languagesParametersHolderSimple(this);
		for (int i = 0; i < all.languages.size(); i++) {
			LanguageParametersBase lpb = (LanguageParametersBase) all.languages.get(i);
			// Compares the symbol as a decimal number string, e.g. symbol 5 gives "5". A missing
			// extra (null) never matches, and with no break a later match replaces an earlier one.
			if (String.valueOf((int) lpb.symbol).equals(code)) {
				language = lpb;
			}
		}
		TextView title = (TextView) mainLayout.findViewById(android.R.id.title);
		// With no match, language stays null and the title is left empty.
		title.setText(language != null ? language.name : "");

		penView = new PenReaderView(this, null);
		LinearLayout content = (LinearLayout) mainLayout.findViewById(android.R.id.content);
		content.addView(penView.editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 lets the pen view take all the height that the text field, at its
		// content height, leaves over.
		content.addView(penView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1));
		setContentView(mainLayout);
	}
}
