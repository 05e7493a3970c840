/*
 * Looks up a publisher by key in a fixed table and gives the shell id it maps to.
 */
package com.evrivo.core;

/**
 * A publisher the application shell is built for, found by the key AppUtils.getPublisherKey gives.
 */
public final class Publisher
{
	/**
	 * The only entries find can return.
	 */
	private static final Publisher[] KNOWN = { new Publisher("merriam_webster", "1") };

	private final String key;
	private final String shellId;

	private Publisher(String key, String shellId)
	{
		this.key = key;
		this.shellId = shellId;
	}

	/**
	 * Null when no publisher has the key.
	 */
	public static Publisher find(String key)
	{
		for (Publisher publisher : KNOWN)
		{
			// Exact, case-sensitive match, and a null key never matches.
			if (publisher.key.equals(key))
				return publisher;
		}
		return null;
	}

	public String getShellId()
	{
		return this.shellId;
	}
}
