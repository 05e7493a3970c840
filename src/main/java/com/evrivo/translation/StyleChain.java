/*
 * Builds a doubly linked chain of ArticleBlocks in append order, linking each block's prev and
 * next and summing their lengths.
 */
package com.evrivo.translation;

import com.evrivo.translation.blocks.ArticleBlock;

public final class StyleChain {
  private ArticleBlock head;
  private ArticleBlock tail;
  private int totalLength = 0;

  /**
   * A null block is ignored and returned; otherwise the block itself is returned.
   */
  public final ArticleBlock append(ArticleBlock block) {
    if (block != null) {
      if (this.head == null) {
        this.head = block;
      }

      if (this.tail != null) {
        this.tail.next = block;
      }

      block.prev = this.tail;
      this.tail = block;
      this.totalLength += block.length;
    }

    return block;
  }

  public final void clear() {
    this.head = null;
    this.tail = null;
  }

  public final ArticleBlock getHead() {
    return this.head;
  }
}
