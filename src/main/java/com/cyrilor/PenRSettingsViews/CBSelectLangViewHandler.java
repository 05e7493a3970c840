/*
 * Builds a plain ListView of names and, on a click, starts the target activity with the code at
 * the same position.
 */
package com.cyrilor.PenRSettingsViews;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyrilor.PenNative.HardcodedConstants;

/**
 * The list of languages to choose from. A chosen row starts activityClass with the language code
 * (a decimal string) in the extra EXTERNAL_LANGUAGE_ID.
 */
public class CBSelectLangViewHandler implements AdapterView.OnItemClickListener {
	public Class activityClass = null;

	private Activity activity;
	private String[] codes;

	public CBSelectLangViewHandler(Activity activity) {
		this.activity = activity;
	}

	public View createListView(String[] names, String[] codes) {
		// Null arrays become empty ones. Names and codes are parallel, so clicking a row that has
		// no code throws ArrayIndexOutOfBoundsException.
		this.codes = codes != null ? codes : new String[0];
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, names != null ? names : new String[0]));
		list.setOnItemClickListener(this);
		return list;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// activityClass has to be set before the first click.
		Intent intent = new Intent(activity, activityClass);
		intent.putExtra(HardcodedConstants.EXTERNAL_NEW_LANGUAGE_ID, codes[position]);
		activity.startActivity(intent);
	}
}
