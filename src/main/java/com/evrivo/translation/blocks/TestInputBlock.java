/*
 * One test input with its word, variants and first flag. The base constructor sets only the
 * inherited length from the text, so this class's own length stays 0.
 */
package com.evrivo.translation.blocks;

public class TestInputBlock extends ArticleBlock {
	// length and type hide the base fields: the input's length and kind, not the text's.
	public boolean firstFlag;
	public int length;
	public String type;
	public String[] variants;
	public String word;

	public TestInputBlock(int blockId, String text, BlockType type) {
		super(blockId, text, type);
	}
}
