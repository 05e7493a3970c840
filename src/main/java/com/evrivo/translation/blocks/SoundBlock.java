/*
 * Article block with sound id, title, size and automatic-play fields, none set by its constructor.
 */
package com.evrivo.translation.blocks;

public class SoundBlock extends ArticleBlock {
	public int automaticPlay;
	public String id;
	public int height;
	public int width;
	public String title;

	public SoundBlock(int blockId, BlockType type) {
		super(blockId, type);
	}
}
