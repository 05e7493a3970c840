/*
 * Stores a serial the server accepted and registers it with the engine of the open dictionary. It
 * records the outcome and, on success, writes the key file that ActivationConfig checks.
 */
package com.evrivo.core;

import android.content.Context;

import com.evrivo.guard.ActivationStore;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Registers with the engine a serial that the activation server accepted.
 */
public final class ActivationManager
{
	private final AppController controller;

	ActivationManager(AppController controller)
	{
		this.controller = controller;
	}

	/**
	 * Registers the serial stored on this device with the open dictionary's engine; the
	 * application counts as registered only when the engine takes it.
	 */
	public final boolean activate()
	{
		Context context = controller.context;
		String serial = ActivationStore.getSerialNumber(context);
		Dictionary dictionary = controller.getDictionary();
		// Short-circuits: with no serial or no open dictionary, the result is false without
		// calling the engine.
		boolean registered = serial != null && dictionary != null && dictionary.getEngine().registerDictionary(serial);
		AppState.setRegistered(registered);
		// Saved on every call, so a failed attempt also overwrites a registered flag stored
		// earlier.
		AppState.saveRegistered(context);
		return registered;
	}

	/**
	 * A serial the activation server accepted (result 251 of the serial check): kept with the
	 * time of the answer and, once the engine takes it, in the key file read at the next start.
	 */
	public final void activate(String serial)
	{
		Context context = controller.context;
		// Serial and time are stored first because activate() reads the serial back from the
		// store.
		ActivationStore.setSerialNumber(context, serial);
		ActivationStore.setLastActivation(context, System.currentTimeMillis());
		// A rejected serial stays stored, but no key file is written and the registration state is
		// not changed.
		if (!activate())
			return;
		try
		{
			// Overwrites any earlier key file.
			FileWriter writer = new FileWriter(ActivationConfig.getFile(context));
			writer.write(serial);
			writer.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// Runs even when the write failed, so the state can become regOk with no key file on disk.
		controller.onActivated();
	}
}
