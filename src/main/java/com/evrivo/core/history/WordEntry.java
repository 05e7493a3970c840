/*
 * A word and the id of the list it belongs to.
 */
package com.evrivo.core.history;

public abstract interface WordEntry
{
  public abstract String getWord();
  
  public abstract int getListId();
}
