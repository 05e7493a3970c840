/*
 * Steps through the list IDs reported by a DictionaryRegistry, keeping a position into them.
 * Through applyCurrent, the chosen ID is pushed both to AppState and to the registry's current
 * Dictionary. The constructor starts at the ID AppState last saved, or at position 0 when that ID
 * is not present. getDictionary, selectDictionary and next reapply the selection every time.
 */
package com.evrivo.core;

import java.util.List;

public final class DictionarySelector {

	private DictionaryRegistry manager;

	private int index;
	private List ids;

	public DictionarySelector(final DictionaryRegistry manager)
	{
		this.manager = manager;
		this.ids = this.manager.getDictionaryLists();
		this.index = this.ids.indexOf(AppState.getActiveListIndex());
		if(this.index == -1)
			this.index = 0;
	}

	public final Dictionary getDictionary()
	{
		this.applyCurrent();
		return this.manager.getCurrentDictionary();
	}

	public final boolean selectDictionary(final int listID)
	{
		// The int argument is autoboxed to Integer, so indexOf searches for the ID value rather
		// than treating it as a position.
		final int index = this.ids.indexOf(listID);
		if(index != -1) {
			this.index = index;
			this.applyCurrent();
			return true;
		} else {
			return false;
		}
	}

	public final boolean isReady()
	{
		return this.getDictionary().isAvailable();
	}

	public final void applyCurrent()
	{
		final int listID = ((Integer)this.ids.get(this.index)).intValue();
		AppState.setActiveListIndex(listID);
		this.manager.getCurrentDictionary().setCurrentList(listID);
	}

	public final boolean next()
	{
		// Wraps to the first ID after the last one, e.g. with 3 IDs position 2 moves to 0; the
		// method always returns true.
		this.index++;
		if(this.index >= this.ids.size())
			this.index = 0;
		this.applyCurrent();
		return true;
	}

	/**
	 * @return the listId
	 */
	public final int getCurrentId()
	{
		return ((Integer)this.ids.get(this.index)).intValue();
	}

	/**
	 * @return the indexRange
	 */
	public final IndexRange getCurrentRange()
	{
		return this.getDictionary().getIndexRange();
	}


}
