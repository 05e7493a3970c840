/*
 * A paragraph's layout: pixel indents, a writing direction, and a first-line indent that
 * indentFirstLineSign 1 turns negative.
 */
package com.evrivo.translation.blocks;

import com.evrivo.translation.TextDirection;

public class ParagraphBlock extends ArticleBlock {
	public int scriptSize;
	public int indentRight;
	public int indentLeft;
	public TextDirection textDirection;
	public int indentFirstLine;
	public int indentFirstLineSign;

	public ParagraphBlock(int blockId, BlockType type) {
		super(blockId, type);
	}
}
