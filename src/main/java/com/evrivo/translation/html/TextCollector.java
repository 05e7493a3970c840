/*
 * Passes the text of each text block in the article to a WordCollector, in chain order, and skips
 * every other block type; begin and setWords do nothing.
 */
package com.evrivo.translation.html;

import com.evrivo.translation.StyleChain;
import com.evrivo.translation.WordCollector;
import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.blocks.BlockType;

import java.util.List;

public final class TextCollector extends Renderer
{
    WordCollector collector;

    public TextCollector(StyleChain article, WordCollector collector) 
    {
        super(article);
        this.collector = collector;
    }
    
    public final void begin() {
    }

    public final void setWords(List words) {
    }

    public final void render()
    {
        // Follows the next links until null, so an empty chain adds nothing.
        for (ArticleBlock block = article.getHead(); block != null; block = block.next) {
            if (block.type == BlockType.BlockTypeText) {
                collector.add(block.text);
            }
        }
    }

    
}
