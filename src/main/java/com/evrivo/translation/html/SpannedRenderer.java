/*
 * Turns the article's blocks into an Android SpannableStringBuilder. Each text block gets spans
 * for colour, weight, slant, size, sub- or superscript and underline, taken from the style it
 * indexes in the dictionary's style list. In raw-text mode a phonetic block is dropped along with
 * the bracket or slash around it: render trims the opening mark already appended, and appendBlock
 * trims the closing mark from the next block. Results build up in one builder across render calls.
 */
package com.evrivo.translation.html;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;

import com.evrivo.translation.SldStyleInfo;
import com.evrivo.translation.StyleChain;
import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.blocks.BlockType;
import com.evrivo.translation.style.StyleSource;

import java.util.ArrayList;
import java.util.List;

public final class SpannedRenderer extends Renderer
{
    private boolean rawText = true;
    private SpannableStringBuilder result = new SpannableStringBuilder();
    
    private StyleSource styleSource;
    private ArrayList styleList;

    public SpannedRenderer(StyleSource styleSource, StyleChain article)
    {
        super(article);
        
        this.styleSource = styleSource;
        styleList = styleSource.getDictionary().getStyles();
    }

    private void appendBlock(ArticleBlock block)
    {
        // Blocks of zero length add no text and no spans.
        if (block.length != 0) {
            SldStyleInfo sldStyle = (SldStyleInfo) styleList.get(block.style);
            String text;
            if (rawText) {
                text = styleSource.getBlockText(block);
                // Drops the closing mark of a removed phonetic transcription; text "] noun" after
                // a phonetic block becomes " noun".
                if (block.prev != null && block.prev.type == BlockType.BlockTypePhonetic &&
                        (text.startsWith("]") || text.startsWith("/"))) {
                    text = text.substring(1);
                }
            } else {
                text = block.text;
            }
            // l and r bound only the appended text, so each span below covers exactly this block,
            // and SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends from widening it.
            int l = result.length();
            int r = l + text.length();
            result.append(text);
            // Forces full alpha: a style colour of 0x336699 becomes 0xFF336699.
            result.setSpan(new ForegroundColorSpan(0xFF000000 | sldStyle.getColor()), l, r, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (sldStyle.isBold()) {
                result.setSpan(new StyleSpan(Typeface.BOLD), l, r, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (sldStyle.isItalic()) {
                result.setSpan(new StyleSpan(Typeface.ITALIC), l, r, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Size 2 enlarges text by a quarter and size 1 shrinks it to 80 percent; other sizes
            // keep the default.
            if (sldStyle.getTextSize() == 2) {
                result.setSpan(new RelativeSizeSpan(1.25f), l, r, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (sldStyle.getTextSize() == 1) {
                result.setSpan(new RelativeSizeSpan(0.8f), l, r, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (sldStyle.getLevel() == 1) {
                result.setSpan(new SubscriptSpan(), l, r, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Underline is applied only when the level is not 2, so superscript text is never
            // underlined.
            if (sldStyle.getLevel() == 2) {
                result.setSpan(new SuperscriptSpan(), l, r, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (sldStyle.isUnderline()) {
                result.setSpan(new UnderlineSpan(), l, r, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
    
    @Override
    public final void begin()
    {

    }

    @Override
    public final void setWords(List words)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void render()
    {
        for (ArticleBlock block = article.getHead(); block != null; block = block.next) {
            switch (block.type) {
                case BlockTypeText:
                    appendBlock(block);
                    break;
                case BlockTypePhonetic:
                    if (rawText) {
                        // Only when the phonetic block starts the chain or follows a text block is
                        // a trailing [ or / removed from the builder; the phonetic text itself is
                        // not appended in raw mode.
                        if (block.prev == null || block.prev.type == BlockType.BlockTypeText) {
                            int l = result.length();
                            if (l > 0) {
                                char prev = result.charAt(l - 1);
                                if (prev == '[' || prev == '/') {
                                    result.delete(l - 1, l);
                                }
                            }
                        }
                        
                    } else {
                        appendBlock(block);
                    }
                    break;
                default:
                    break;
            }            
        }
    }

    public final SpannableStringBuilder getResult() {
        return result;
    }

    
}
