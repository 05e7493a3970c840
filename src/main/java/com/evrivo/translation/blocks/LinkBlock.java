/*
 * Article block holding a word-index range, variant count, dict and direction, all left unset by
 * its constructor.
 */
package com.evrivo.translation.blocks;

public class LinkBlock extends ArticleBlock {
	public int firstWordIndex;
	public int lastWordIndex;
	public int firstWordNumVariants;
	public String dict;
	public int direction;

	public LinkBlock(int blockId, BlockType type) {
		super(blockId, type);
	}
}
