/*
 * Plain article text, written as a span of its style class.
 */
package com.evrivo.translation.blocks;

public class TextBlock extends ArticleBlock {
	public TextBlock(int blockId, String text, BlockType type) {
		super(blockId, text, type);
	}
}
