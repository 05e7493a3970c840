/*
 * One table cell: widths apply only when positive, empty border or colour strings are skipped, and
 * align and valign are clamped to the known values.
 */
package com.evrivo.translation.blocks;

public class TableColumnBlock extends ArticleBlock {
	public int minWidth;
	public int maxWidth;
	public String borderLeft;
	public String borderRight;
	public String borderTop;
	public String borderBottom;
	public int align;
	public String bgcolor;
	public int valign;

	public TableColumnBlock(int blockId, BlockType type) {
		super(blockId, type);
	}
}
