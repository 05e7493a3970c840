/*
 * Declares two accessors a styling consumer needs: the open Dictionary and the text an
 * ArticleBlock shows.
 */
package com.evrivo.translation.style;

import com.evrivo.core.Dictionary;
import com.evrivo.translation.blocks.ArticleBlock;

/**
 * Gives the styles of the open dictionary (indexed by a block's style) and the text shown for a
 * block.
 */
public interface StyleSource {
	public Dictionary getDictionary();

	public String getBlockText(ArticleBlock block);
}
