/*
 * A test block with its text and a score.
 */
package com.evrivo.translation.blocks;

public class TestBlock extends ArticleBlock {
	public int score;

	public TestBlock(int blockId, String text, BlockType type) {
		super(blockId, text, type);
	}
}
