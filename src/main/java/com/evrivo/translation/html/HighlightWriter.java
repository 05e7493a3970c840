package com.evrivo.translation.html;

import com.evrivo.translation.HtmlArticleBuilder;

public final class HighlightWriter extends BlockWriter
{
    public HighlightWriter(HtmlArticleBuilder output) 
    {
        super(output);
    }

    /**
     * The highlight span nests inside the cref span. Both checks read the current block, so
     * opening and closing must happen on blocks with the same highlighted flag.
     */
    @Override
    final void openBlock()
    {
        super.openBlock();
        if (getBlock().highlighted) 
            output.append("<span shdd-hl>");
    }

    @Override
    final void closeBlock()
    {
        if (getBlock().highlighted) 
            output.append("</span>");
        super.closeBlock();
    }

}
