/*
 * A table, written as a bare <table> tag pair.
 */
package com.evrivo.translation.blocks;

public class TableBlock extends ArticleBlock {
	public boolean riseRepeat;

	public TableBlock(int blockId, BlockType type) {
		super(blockId, type);
	}
}
