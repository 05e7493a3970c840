/*
 * Owns one native JNIEngine for a Context. initialize opens it with the dictionary and index paths
 * plus a DataPaths path, and shutdown closes it. getVersion joins the major and minor dictionary
 * versions, e.g. 3 and 1 give "3.1".
 */
package com.evrivo.core;

import android.content.Context;

import com.evrivo.wrappers.engine.JNIEngine;

public final class EngineHandle {
	private JNIEngine engine;
	private Context context;

	public EngineHandle(final Context context)
	{
		this.engine = new JNIEngine();
		this.context = context;
	}

	public final String getVersion()
	{
		return this.engine.getDictionaryMajorVersion() + "." + this.engine.getDictionaryMinorVersion();
	}

	public final void initialize(final String dictionaryPath, final String indexPath)
	{
		this.engine.open(dictionaryPath, indexPath, DataPaths.getPath(this.context, 2), 0L);
	}
	
	public final JNIEngine getEngine()
	{
		return this.engine;
	}

	public final void shutdown()
	{
		this.engine.close();
	}

}
