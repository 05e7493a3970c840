/*
 * The size and title of a popup article; BlockFormatter writes no HTML for this kind.
 */
package com.evrivo.translation.blocks;

public class PopupArticleBlock extends ArticleBlock {
	public int width;
	public int height;
	public String title;

	public PopupArticleBlock(int blockId, BlockType type) {
		super(blockId, type);
	}
}
