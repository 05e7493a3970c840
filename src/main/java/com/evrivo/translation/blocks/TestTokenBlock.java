/*
 * One test token; as in TestInputBlock, the constructor fills only the inherited length, not this
 * one.
 */
package com.evrivo.translation.blocks;

public class TestTokenBlock extends ArticleBlock {
	// length and type hide the base fields: the input's length and kind, not the text's.
	public int length;
	public String type;
	public String word;

	public TestTokenBlock(int blockId, String text, BlockType type) {
		super(blockId, text, type);
	}
}
