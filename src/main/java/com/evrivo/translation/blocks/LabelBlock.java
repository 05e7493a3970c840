/*
 * A span whose labelTxt becomes its hover title.
 */
package com.evrivo.translation.blocks;

public class LabelBlock extends ArticleBlock {
	public String labelTxt;

	public LabelBlock(int blockId, BlockType type) {
		super(blockId, type);
	}
}
