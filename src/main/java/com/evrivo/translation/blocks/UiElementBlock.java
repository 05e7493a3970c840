/*
 * A UI element that names an image; BlockFormatter writes nothing for it.
 */
package com.evrivo.translation.blocks;

public class UiElementBlock extends ArticleBlock {
	public String image;

	public UiElementBlock(int blockId, BlockType type) {
		super(blockId, type);
	}
}
