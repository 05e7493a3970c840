package com.evrivo.translation.html;

import com.evrivo.translation.HtmlArticleBuilder;

public final class HighlightWriter extends BlockWriter
{
    public HighlightWriter(HtmlArticleBuilder output) 
    {
        super(output);
    }

    private boolean highlightOpen;

    /**
     * The highlight span nests inside the cref span. It is opened for a highlighted block and
     * closed with the cref span, on whichever block that happens.
     */
    @Override
    final void openBlock()
    {
        super.openBlock();
        highlightOpen = getBlock().highlighted;
        if (highlightOpen) 
            output.append("<span shdd-hl>");
    }

    @Override
    final void closeBlock()
    {
        if (highlightOpen) 
            output.append("</span>");
        highlightOpen = false;
        super.closeBlock();
    }

}
