/*
 * Locates the key file from data path slot 2 and the base id string. It then checks that the
 * file's content agrees with the stored serial, the recorded activation time and the engine.
 */
package com.evrivo.core;

import android.content.Context;

import com.evrivo.guard.ActivationStore;
import com.evrivo.jni.engine.Native;
import com.evrivo.noreg.merriam_webster.base_0289.english_english.R;
import com.evrivo.settings.SettingsPrefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The activation kept on this device: the base's key file in the data folder (which
 * ActivationStore.resetActivation deletes), holding the serial the activation server accepted.
 */
public final class ActivationConfig
{
	private final Context context;
	private final File file;

	public ActivationConfig(Context context)
	{
		this.context = context;
		this.file = getFile(context);
	}

	static File getFile(Context context)
	{
		// The name is the base id resource plus ".key", inside DataPaths slot 2.
		return new File(DataPaths.getPath(context, 2), context.getString(R.string.shdd_id_dictionary_part1) + ".key");
	}

	public final boolean exists()
	{
		// Returns false for a directory as well as for a missing file.
		return file.isFile();
	}

	/**
	 * Valid only when the file holds the serial stored for this device, the activation server
	 * accepted it (lastActivation is set) and the engine takes it.
	 */
	public final boolean isValid()
	{
		String serial = ActivationStore.getSerialNumber(context);
		// Cheap checks come first: no stored serial, or a lastActivation of 0, fails before the
		// file is opened.
		if (serial == null || SettingsPrefs.getPreferences(context).getLong("lastActivation", 0) == 0)
			return false;
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader(file));
			try
			{
				// Only the first line counts; an empty file gives null, which never equals the
				// serial.
				return serial.equals(reader.readLine()) && Native.isSerialCorrect(serial);
			}
			finally
			{
				reader.close();
			}
		}
		catch (Exception e)
		{
			// A missing or unreadable file ends up here as false.
			return false;
		}
	}
}
