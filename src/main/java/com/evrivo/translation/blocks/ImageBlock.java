/*
 * An inline picture; width and height go into the img tag only when both are positive.
 */
package com.evrivo.translation.blocks;

public class ImageBlock extends ArticleBlock {
	public int height;
	public int width;
	public int xpos;
	public int ypos;

	public ImageBlock(int blockId, BlockType type) {
		super(blockId, type);
	}
}
