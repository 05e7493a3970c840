package com.evrivo.stubs.morphology;

import android.app.ActivityThread;
import android.content.res.AssetManager;

import com.evrivo.morphology.jni.Native;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Stand-in for the native morphology library behind com.evrivo.morphology.jni.Native (which can't be
 * had): a Robolectric shadow of the natives the project calls. Like the library, it reads the base
 * out of the application package: the asset "morpho/<name>*", plain UTF-8 lines
 * "F form base formName" (base forms) and "T base partOfSpeech group label before form" (the
 * tables of the forms screen), tab-separated; lines starting with '#' are comments.
 */
@Implements(value = Native.class, isInAndroidSdk = false)
public class ShadowMorphoNative
{
	private final ArrayList<String[]> lines = new ArrayList<String[]>();

	@Implementation
	protected int open(String path, String dataPath, long key)
	{
		lines.clear();
		try
		{
			AssetManager assets = ActivityThread.currentApplication().getAssets();
			for (String name : assets.list("morpho"))
			{
				if (!name.startsWith(dataPath))
					continue;
				BufferedReader in = new BufferedReader(new InputStreamReader(assets.open("morpho/" + name), "UTF-8"));
				for (String line; (line = in.readLine()) != null;)
				{
					if (!line.startsWith("#"))
						lines.add(line.split("\t", -1));
				}
				in.close();
				return 0;
			}
		}
		catch (Exception e)
		{
		}
		return 516;
	}

	@Implementation
	protected void close()
	{
		lines.clear();
	}

	@Implementation
	protected String[] getBaseForms(String word)
	{
		ArrayList<String> pairs = new ArrayList<String>();
		for (String[] f : lines)
		{
			if (f.length >= 4 && f[0].equals("F") && f[1].equalsIgnoreCase(word))
			{
				pairs.add(f[2]);
				pairs.add(f[3]);
			}
		}
		return pairs.isEmpty() ? null : pairs.toArray(new String[0]);
	}

	@Implementation
	protected ArrayList morphoformsGetInfo(String srcWord, String md, Class formClass, Class itemClass)
	{
		ArrayList result = new ArrayList();
		try
		{
			LinkedHashMap<String, Object> groups = new LinkedHashMap<String, Object>();
			for (String[] f : lines)
			{
				if (f.length < 7 || !f[0].equals("T") || !f[1].equalsIgnoreCase(srcWord) || !f[2].equals(md))
					continue;
				Object form = groups.get(f[3]);
				if (form == null)
				{
					form = formClass.newInstance();
					formClass.getField("name").set(form, f[3]);
					groups.put(f[3], form);
					result.add(form);
				}
				Object item = itemClass.newInstance();
				itemClass.getField("s").set(item, f[4]);
				itemClass.getField("q").set(item, f[5]);
				itemClass.getField("w").set(item, f[6]);
				itemClass.getField("same").setBoolean(item, f[6].equalsIgnoreCase(srcWord));
				((ArrayList) formClass.getField("items").get(form)).add(item);
			}
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		return result;
	}
}
