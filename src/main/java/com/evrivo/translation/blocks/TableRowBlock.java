/*
 * A table row, written as a <tr> tag pair.
 */
package com.evrivo.translation.blocks;

public class TableRowBlock extends ArticleBlock {
	public TableRowBlock(int blockId, BlockType type) {
		super(blockId, type);
	}
}
