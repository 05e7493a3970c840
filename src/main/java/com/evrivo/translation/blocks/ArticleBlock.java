/*
 * Base of all article blocks and the node of the doubly linked chain that the builders walk
 * through next and prev.
 */
package com.evrivo.translation.blocks;

/**
 * One block of an article as the engine emits it. The engine's block id is the block's style
 * index. next/prev, cref, highlightable and highlighted are filled when the block joins a chain.
 */
public class ArticleBlock {
	public int blockId;
	public BlockType type;
	public String text;
	public int style;
	public int length;
	public ArticleBlock next;
	public ArticleBlock prev;
	public boolean cref;
	public boolean highlighted;
	public boolean highlightable;
	public boolean finishFlag;
	public boolean outsideFlag;

	public ArticleBlock(int blockId, BlockType type) {
		this(blockId, null, type);
	}

	public ArticleBlock(int blockId, String text, BlockType type) {
		this.blockId = blockId;
		// The style starts equal to the block id, and that number picks the .S<n> CSS class.
		this.style = blockId;
		this.text = text;
		this.length = text != null ? text.length() : 0;
		this.type = type;
	}
}
