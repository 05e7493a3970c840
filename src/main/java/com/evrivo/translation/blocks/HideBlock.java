/*
 * A collapsible section, written as a div with id "hide<hideId>" that starts hidden when hddnFlag
 * is set.
 */
package com.evrivo.translation.blocks;

public class HideBlock extends ArticleBlock {
	public String label;
	public boolean hddnFlag;
	public int hideId;

	public HideBlock(int blockId, BlockType type) {
		super(blockId, type);
	}
}
