/*
 * Tracks the article block being rendered and writes the two kinds of HTML span around its text.
 * One is a cref span, opened by openBlock and closed by closeBlock. The other is a per-style span,
 * opened by openSpan and closed by closeSpan. The marked and wrapping flags record which of them
 * is open, so callers check them before closing to keep the tags balanced. advance walks the
 * block's next links.
 */
package com.evrivo.translation.html;

import com.evrivo.translation.HtmlArticleBuilder;
import com.evrivo.translation.blocks.ArticleBlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class BlockWriter 
{
    private ArticleBlock block;

    /**
     * Maps a style number to its opening and closing tags, built once per style; style 3 gives the
     * opening tag <span class="S3">.
     */
    private HashMap styleCache = new HashMap(10);
    private boolean started = false;
    private boolean marked;
    private boolean wrapping;
    private String defaultCloseTag;
    private String closeTag;
    private String crefOpenTag;
    private List stack;

    protected HtmlArticleBuilder output;
    
    public BlockWriter(HtmlArticleBuilder output) 
    {
        this.output = output;
        stack = new ArrayList();
        marked = false;
        wrapping = false;
        defaultCloseTag = ""; 
        closeTag = "</span>";      
        crefOpenTag = "<span shdd-cref>";      
        defaultCloseTag = closeTag;
    }

    void openBlock() 
    {
        output.append(crefOpenTag);
        // Resets closeTag to the default, so the next closeBlock writes the tag that matches
        // crefOpenTag.
        closeTag = defaultCloseTag;
        setWrapping(true);
    }

    final void setBlock(ArticleBlock block)
    {
        this.block = block;
    }

    public void setMarked(boolean marked) 
    {
        this.marked = marked;
    }

    void closeBlock() 
    {
        output.append(closeTag);
        setWrapping(false);
    }

    public void setWrapping(boolean wrapping) 
    {
        this.wrapping = wrapping;
    }

    public boolean hasCref()
    {
        return block.cref;
    }

    public boolean isMarked()
    {
        return marked;
    }

    public boolean isWrapping()
    {
        return wrapping;
    }

    /**
     * Returns false on the last block and leaves it current, so callers can still inspect that
     * block after their loop.
     */
    final boolean advance()
    {
        if (block.next != null) {
            block = block.next;
            return true;
        }
        return false;
    }
    
    final ArticleBlock getBlock()
    {
        return block;
    }

    final void openSpan()
    {
        int key = block.style;
        String[] value = (String[]) styleCache.get(key);
        if (value == null) {
            value = new String[] {"<span class=\"S" + String.valueOf(key) + "\">", "</span>"};
            styleCache.put(key, value);
        }
        output.append(value[0]);

        setMarked(true);
    }

    final void closeSpan()
    {
        output.append("</span>");
        setMarked(false);
    }

}
