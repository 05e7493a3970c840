/*
 * Keeps a back-stack of dictionary navigation indexes behind a cursor and replays it into a
 * Dictionary; -1 stands for the cleared state and is placed in slot 0 by the constructors.
 */
package com.evrivo.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NavigationHistory
{
	private List history = new ArrayList();
	private int index = 0;
	private Dictionary dictionary;
	
	public NavigationHistory()
	{
		history.add(Integer.valueOf(-1));
	}
	
	public NavigationHistory(List history)
	{
		this();
		for (Iterator iterator = history.iterator(); iterator.hasNext();)
		{
			add(((Integer) iterator.next()).intValue());
		}
	}
	
	public final List getHistory()
	{
		return history;
	}
	
	public final void add(int index)
	{
		if (history.isEmpty())
		{
			history.add(Integer.valueOf(index));
			this.index = 0;
		}
		else
		{
			// Adding after moving back drops the forward entries: [-1, 5, 9] at cursor 1 plus
			// add(7) gives [-1, 5, 7] with cursor 2.
			if (this.index < history.size() - 1)
			{
				history.subList(this.index + 1, history.size()).clear();
			}
			history.add(Integer.valueOf(index));
			this.index = history.size() - 1;
		}
	}
	
	public final void setDictionary(Dictionary dictionary)
	{
		this.dictionary = dictionary;
	}
	
	/**
	 * Needs setDictionary first; clears the dictionary, then navigates every entry up to the
	 * cursor in order.
	 */
	public final void reapply()
	{
		clearCurrent();
		if (!history.isEmpty())
		{
			for (int i = 0; i < index + 1; i++)
			{
				dictionary.navigate(((Integer)history.get(i)).intValue());
			}
		}
	}
	
	public final void moveBack()
	{
		if (index > 0)
		{
			index--;
		}
	}
	
	private void clearCurrent()
	{
		dictionary.navigate(-1);
	}
	
	/**
	 * Collects entries for the non-sentinel indexes up to the cursor while replaying them, then
	 * reapply restores the same navigation state.
	 */
	public final ArrayList collect()
	{
		ArrayList r = new ArrayList();
		clearCurrent();
		for (int i = 0; i < index + 1; i++)
		{
			if (((Integer)history.get(i)).intValue() != -1)
			{
				r.add(dictionary.getEntry(((Integer)history.get(i)).intValue()));
				dictionary.navigate(((Integer)history.get(i)).intValue());
			}
		}
		reapply();
		return r;
	}
	
	public final boolean atStart()
	{
		return index == 0;
	}
}
