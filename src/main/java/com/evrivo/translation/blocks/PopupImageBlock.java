/*
 * A link to a picture; the block id, not imgSize, names the image.
 */
package com.evrivo.translation.blocks;

public class PopupImageBlock extends ArticleBlock {
	public int imgSize;

	public PopupImageBlock(int blockId, BlockType type) {
		super(blockId, type);
	}
}
