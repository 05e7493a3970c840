/*
 * The kinds of search or input a search request can carry.
 */
package com.evrivo.core.search;

public enum SearchMode
{
  DEFAULT, WILL_CARD, SPELLING, ANAGRAM, FULL_TEXT, FUZZY, VOICE, GOOGLES, PENREADER, ALL_SEARCH, ALL_INPUT;
}
