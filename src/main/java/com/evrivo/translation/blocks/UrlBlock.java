/*
 * An external link; its url, escaped, becomes the anchor's href.
 */
package com.evrivo.translation.blocks;

public class UrlBlock extends ArticleBlock {
	public String url;

	public UrlBlock(int blockId, BlockType type) {
		super(blockId, type);
	}
}
