/*
 * Formats every article block except sound blocks through a BlockFormatter, in chain order; begin
 * and setWords do nothing.
 */
package com.evrivo.translation.html;

import com.evrivo.translation.HtmlArticleBuilder;
import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.blocks.BlockType;

import java.util.List;

public final class PlainRenderer extends Renderer
{
    private BlockFormatter formatter;

    public PlainRenderer(HtmlArticleBuilder output) 
    {
        // No chain is given here, so setArticle must be called before render, which reads
        // article.getHead().
        super(null);
        formatter = new BlockFormatter(output, null);
    }

    public final void begin() {
    }

    public final void setWords(List words) {
    }
    
    

    public final void render()
    {
        for (ArticleBlock block = article.getHead(); block != null; block = block.next) {
            if (block.type != BlockType.EBlockTypeSound) {
                formatter.format(block);
            }
        }
    }

}
