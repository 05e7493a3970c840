/*
 * Runs the main search screen on the application's shared AppController. onCreate opens the
 * dictionary, builds the search box and the direction button, and starts the registration check,
 * whose answers land on the status line. Search, the options menu and the serial dialog all read
 * the controller's current selector and dictionary. The serial check returns through
 * onActivityResult, which needs the RegisterDialog kept by register.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.application.PenReaderInApp.SelectCBLang;
import com.evrivo.core.AboutPage;
import com.evrivo.core.ActionCallback;
import com.evrivo.core.AppController;
import com.evrivo.core.AppUtils;
import com.evrivo.core.BrowserLauncher;
import com.evrivo.core.DictionarySelector;
import com.evrivo.core.RegisterDialog;
import com.evrivo.core.SerialNumberInput;
import com.evrivo.core.SearchBox;

/**
 * The search screen (launcher): the search box and the direction of the current list. Go opens
 * the word's article in TranslateProgressActivity.
 */
public class DictionaryActivity extends Activity implements ActionCallback
{
	private AppController controller;
	private SearchBox searchBox;
	private Button direction;
	private TextView status;
	private RegisterDialog registerDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dictionary);
		controller = ((LaunchApplication) getApplication()).getController();
		// The controller is shared by the application, so it is pointed at this instance first.
		// openDictionary runs before showDirection and isSearchEnabled read the dictionary below.
		controller.activity = this;
		controller.openDictionary();
		searchBox = new SearchBox(this);
		searchBox.setActionListener(this);
		status = (TextView) findViewById(R.id.status);
		direction = (Button) findViewById(R.id.direction);
		direction.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DictionarySelector selector = controller.getSelector();
				// The label is redrawn only when next reports that the list changed.
				if (selector != null && selector.next())
					showDirection();
			}
		});
		showDirection();
		// Without an available dictionary, the status shows no_base and Go does nothing.
		if (!isSearchEnabled())
			status.setText(R.string.no_base);
		// the start-up registration check answers 200 (may run) or 201 (obj RejectReason)
		controller.startActivation(new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message message)
			{
				status.setText(message.what == 200 ? getString(R.string.registration_state, controller.getRegistrationState().name())
						: getString(R.string.registration_rejected, String.valueOf(message.obj)));
			}
		}, new Runnable()
		{
			@Override
			public void run()
			{
				status.setText(R.string.registration_check);
			}
		});
	}

	private void showDirection()
	{
		DictionarySelector selector = controller.getSelector();
		// The label reads like "list name (long range)" and is empty when no selector exists.
		direction.setText(selector != null ? controller.getDictionary().getListName(selector.getCurrentId()) + " ("
				+ selector.getCurrentRange().toLongString() + ")" : "");
	}

	public boolean isSearchEnabled()
	{
		return controller.getDictionary() != null && controller.getDictionary().isAvailable();
	}

	/**
	 * Go in the search box.
	 */
	@Override
	public void onAction()
	{
		String text = searchBox.getInput().getText().toString().trim();
		// Blank input is ignored; the word goes out trimmed, together with the current list id.
		if (text.length() == 0 || !isSearchEnabled())
			return;
		Intent intent = new Intent(this, TranslateProgressActivity.class);
		intent.putExtra(TranslateProgressActivity.EXTRA_WORD, text);
		intent.putExtra(TranslateProgressActivity.EXTRA_LIST, controller.getSelector().getCurrentId());
		startActivity(intent);
	}

	/**
	 * The screens the search screen opens; each item's id is its title's string id.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		for (int title : new int[] { R.string.menu_word_forms, R.string.pen_reader_title, R.string.menu_news, R.string.register,
				R.string.menu_help, R.string.menu_about })
			menu.add(Menu.NONE, title, Menu.NONE, title);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.string.menu_word_forms:
				// Passes the box text untrimmed, possibly empty.
				startActivity(new Intent(this, MorphoFormsActivity.class).putExtra(MorphoFormsActivity.EXTRA_WORD,
						searchBox.getInput().getText().toString()));
				return true;
			case R.string.pen_reader_title:
				startActivity(new Intent(this, SelectCBLang.class).putExtra("SAVE_LANGUAGE_ID", 0));
				return true;
			case R.string.menu_news:
				startActivity(new Intent(this, NewsActivity.class));
				return true;
			case R.string.register:
				register();
				return true;
			case R.string.menu_help:
				BrowserLauncher.openUrl(this, BrowserLauncher.getHelpUrl(this));
				return true;
			case R.string.menu_about:
				startActivity(new Intent(this, AboutPage.class));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Serial entry: the registration screen (protocol V4) on tablets, the serial dialog with its
	 * check (protocol V3) elsewhere, as ActivationStore picks the protocol.
	 */
	public void register()
	{
		if (AppUtils.isTablet(this))
		{
			startActivity(new Intent(this, RegistrationActivity.class));
			return;
		}
		// Kept in a field so onActivityResult can dismiss it after a successful check.
		registerDialog = new RegisterDialog(this);
		registerDialog.show();
	}

	/**
	 * The serial check (request code 100): 251 when the server accepted the serial, 351 otherwise;
	 * "ui" is false when the server refused it, and the refused serial is cleared.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data, or arriving when no dialog was opened here, as after the tablet
		// path, are ignored.
		if (requestCode != 100 || data == null || registerDialog == null)
			return;
		if (resultCode == 251)
		{
			// Activates with the serial returned in "sn" and closes the dialog.
			controller.activationManager.activate(data.getStringExtra("sn"));
			registerDialog.dismiss();
		}
		else if (!data.getBooleanExtra("ui", true))
		{
			// "ui" defaults to true, so only an explicit false clears the entered parts; otherwise
			// the dialog stays open with them.
			SerialNumberInput.clearParts();
		}
	}
}
