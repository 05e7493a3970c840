/*
 * A clickable label that toggles the hide section with the same hideId.
 */
package com.evrivo.translation.blocks;

public class HideControlBlock extends ArticleBlock {
	public int hideId;
	public String label;
	public int hideControlId;

	public HideControlBlock(int blockId, BlockType type) {
		super(blockId, type);
	}
}
