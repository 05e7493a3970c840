/*
 * Lets screens reach the controller's current dictionary; each call asks the controller again.
 */
package com.evrivo.core;

/**
 * What the screens of this run share: the open dictionary of the controller.
 */
public final class AppSession
{
	private final AppController controller;

	public AppSession(AppController controller)
	{
		this.controller = controller;
	}

	public final Dictionary getDictionary()
	{
		return controller.getDictionary();
	}
}
