/*
 * Builds a pair of WordAnalyzer objects for two morphology bases named in string resources,
 * opening each from its asset offset under the app data path. getAnalyzer returns the first, each
 * links to the other through next, and release closes both wrappers.
 */
package com.evrivo.core;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.evrivo.engine.sldException;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.noreg.merriam_webster.base_0289.english_english.R;

public final class MorphologyLoader
{
    static final char[] SEPARATORS = new char[] {' ', '-', '.', '\\', '|', '/', '[', ']', ';', ':', ','};
    
    private WordAnalyzer analyzer = new WordAnalyzer(this);
    
    private String morphId1;
    private String morphId2;
    
	public MorphologyLoader(Context context)
	{
		morphId1 = context.getString(R.string.shdd_morph_id1);
		morphId2 = context.getString(R.string.shdd_morph_id2);
		
		// When only the second id is set it also fills the first slot, so both analyzers open the
		// same base.
		if (TextUtils.isEmpty(morphId1) && !TextUtils.isEmpty(morphId2))
		{
			morphId1 = morphId2;
		}
		
		final String dirpath = AppUtils.getDataPath(context);
		
		long firstOffset = findMorphOffset(context, morphId1);
		long secondOffset = findMorphOffset(context, morphId2);
		
		// opens the first analyzer, then the second one, which links back to the first
		WordAnalyzer current = analyzer;
		WordAnalyzer next = new WordAnalyzer(this);
		String shortname = morphId1;
		long offset = firstOffset;
		boolean breakWhenDone = false;
		// Pass one sets analyzer.next to the new analyzer and opens morphId1 into analyzer; pass
		// two points the new analyzer's next back at analyzer and opens morphId2 into it, leaving
		// a two-node cycle.
		while(true)
		{
			current.next = next;
			current.ready = false;
			// An empty id or missing asset leaves wrapper null, so isReady reports false; a failed
			// open keeps the wrapper but leaves ready false.
			if (shortname.compareTo("") == 0 || offset == -1)
			{
				current.wrapper = null;
			}
			else
			{
				try
				{
					current.wrapper.open(dirpath, shortname, new OpenCallback(), offset);
					current.ready = true;
				}
				catch(sldException ex)
				{
					ex.printStackTrace();
				}
			}
			if(breakWhenDone) break;
			
			next = current;
			current = current.next;
			shortname = morphId2;
			offset = secondOffset;
			breakWhenDone = true;
		}
	}
	
	/**
	 * Returns the start offset of the first morpho asset whose name begins with the id, or -1;
	 * with no match the path stays null, openFd throws and the catch yields -1.
	 */
	private static long findMorphOffset(Context context, String aShortName)
	{
		try
		{
			if(TextUtils.isEmpty(aShortName)) return -1;
			AssetManager am = context.getAssets();
			
			String assetDirName = "morpho";
			
			String list[] = context.getAssets().list(assetDirName);
			String targetFileAssetPath = null;
			for (String assetFileName : list)
			{
				if(assetFileName.startsWith(aShortName))
				{
					targetFileAssetPath = assetDirName + "/" + assetFileName;
					break;
				}
			}

			AssetFileDescriptor fdesc = am.openFd(targetFileAssetPath);
			fdesc.close();
			return fdesc.getStartOffset();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return -1;
	}
	
	public final void release()
	{
		if (AppState.isAdditionalInfoEnabled())
		{
			if (analyzer.wrapper != null)
			{
				try
				{
					analyzer.wrapper.close();
				}
				catch (sldExceptionResource ex)
				{
					ex.printStackTrace();
				}
			}
	
			if (analyzer.next != null && analyzer.next.wrapper != null)
			{
				try
				{
					analyzer.next.wrapper.close();
				}
				catch (sldExceptionResource ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}
	
	public final WordAnalyzer getAnalyzer()
	{
		return analyzer;
	}
}
