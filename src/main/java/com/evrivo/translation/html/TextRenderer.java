/*
 * Writes an article as HTML into an HtmlArticleBuilder, one block at a time, through a BlockWriter
 * that tracks which style span and cref span are open. Non-text blocks go to a BlockFormatter once
 * any open spans are closed. For text blocks with a cref, renderText splits the text into words,
 * each wrapped in a cref span that holds a style span, and puts separator runs in style spans of
 * their own. Calling setWords first switches render to a HighlightWriter and the highlightable
 * check.
 */
package com.evrivo.translation.html;

import com.evrivo.translation.HtmlArticleBuilder;
import com.evrivo.translation.StyleChain;
import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.blocks.BlockType;

import java.util.List;

public final class TextRenderer extends Renderer 
{
    private boolean hasWords = false;
    
    private HtmlArticleBuilder output;
    private BlockFormatter formatter;
    
    StringBuilder buffer = new StringBuilder();
    
    public TextRenderer(HtmlArticleBuilder output, StyleChain article) 
    {
        super(article);
        
        this.output = output;
        formatter = new BlockFormatter(output, article);
    }
    
    /**
     * Returns the index just past the last word character in [start, end), or start if every
     * character is a separator. With W for word and S for separator characters, "WWSS" over 0..4
     * gives 2.
     */
    private int trimTrailing(String text, int start, int end)
    {
        for (int i = end - 1; i >= start; i--) {
            if (!output.isWordSeparator(text.charAt(i))) {
                return i + 1;
            }
        }
        return start;
    }
    
    /**
     * Closes the style span and then the cref span, inner before outer, so the formatter's output
     * is not nested inside either.
     */
    private void renderBlock(BlockWriter writer)
    {
        if (writer.isMarked()) {
            writer.closeSpan();
        }
        if (writer.isWrapping()) {
            writer.closeBlock();
        }
        formatter.format(writer.getBlock());
    }
    
    /**
     * Writes text[from, to) in a style span outside any cref span, reopening the style span only
     * when it has been closed.
     */
    private void renderSegment(BlockWriter writer, String text, int from, int to)
    {
        if (!writer.isMarked()) {
            writer.openSpan();
        }
        escapeText(text, from, to);
        writer.closeSpan();
    }
    
    private void write(String text)
    {
        output.append(text);
    }
    
    /**
     * from is relative to start; each CR, LF, < or > writes the pending run and then its
     * replacement. For "a<b" over 0..3, the '<' at i=1 writes "a" and then &lt; and sets from to
     * 2, and the tail writes "b".
     */
    private void escapeText(String text, int start, int end)
    {
        if (end - start > 0) {
            int from = 0;
            for (int i = 0, count = end - start; i < count; i++) {
                switch (text.charAt(start + i)) {
                    case '\r':
                    case '\n':
                        output.append(text.substring(from + start, start + i));
                        output.append("<br/>");
                        from = i + 1;
                        break;
                    case '<':
                        output.append(text.substring(from + start, start + i));
                        output.append("&lt;");
                        from = i + 1;
                        break;
                    case '>':
                        output.append(text.substring(from + start, start + i));
                        output.append("&gt;");
                        from = i + 1;
                        break;
                }
            }
            if (start + from <= end) {
                output.append(text.substring(from + start, end));
            }
        }
    }

    /**
     * Expects non-empty text, since charAt(0) and charAt(count - 1) are read without a length
     * check.
     */
    private void renderText(BlockWriter writer)
    {
        int index;
        ArticleBlock block = writer.getBlock();
        String text = block.text;
        int count = text.length();

        // When this block follows a text block, an open cref block is closed if this text starts
        // with a separator or the style changed.
        if (block.prev != null) {
            if (block.prev.type == BlockType.BlockTypeText) {
                if (writer.isMarked()) {
                    writer.closeSpan();
                }
                boolean wrapping = writer.isWrapping();
                boolean isWordSeparator = output
                        .isWordSeparator(text.charAt(0));
                boolean hasSameStyle = output.hasSameStyle(block.style,
                        block.prev.style);
                if (wrapping && (isWordSeparator || !hasSameStyle)) {
                    writer.closeBlock();
                }
            }
        }

        // While wrapping is set, the loop below passes over word characters. The first
        // separator clears it, and from then on the next word character ends the current
        // word.
        if (!writer.isWrapping() && !output.isWordSeparator(text.charAt(0))) {
            writer.openBlock();
        }
        writer.openSpan();
        // Trace for "ab cd" with nothing open. 'a' opens a cref span, and the space at 2 clears
        // wrapping. At 'c' (i=3) trimTrailing gives 2, so "ab" is written and its spans are
        // closed. The space is then written in its own style span, a new cref span opens, and
        // spanStart becomes 3.
        int spanStart = 0;

        // Делим текст на слова для маркировки
        for (int i = 0; i < count; i++) {
            if (writer.isWrapping()) {
                if (output.isWordSeparator(text.charAt(i))) {
                    writer.setWrapping(false);
                }
            } else {
                if (!output.isWordSeparator(text.charAt(i))) {
                    // spanEnd is where the previous word's characters stop and the separator run
                    // before i begins.
                    int spanEnd = trimTrailing(text, spanStart, i);
                    // Only separators precede this word character, so there is no word to close; the
                    // separator run is written and a new cref block is opened.
                    if (spanEnd == spanStart) {
                        renderSegment(writer, text, spanStart, i);
                        beginWord(writer);
                    } else {
                        escapeText(text, spanStart, spanEnd);
                        endWord(writer);
                        renderSegment(writer, text, spanEnd, i);
                        beginWord(writer);
                    }
                    // This word character becomes the start of the next run.
                    spanStart = i;
                }
            }
        }

        // Заканчиваем слово
        index = trimTrailing(text, spanStart, count);
        // Ending in separators closes the last word and writes the trailing run alone; for "ab "
        // index is 2, so "ab" ends its word and " " follows. Ending in a word character leaves the
        // spans open so a following text block can continue the word; the last block's spans are
        // closed after render's loop.
        if (output.isWordSeparator(text.charAt(count - 1))) {
            if (index > spanStart) {
                escapeText(text, spanStart, index);
                endWord(writer);
            }
            renderSegment(writer, text, index, count);
        } else {
            escapeText(text, spanStart, count);
            if (block.next != null) {
                // check whether the next block is not a text block
                if (block.next.type != BlockType.BlockTypeText) {
                    endWord(writer);
                } else {
                    // With highlighting, a word also ends where a highlighted block is followed by
                    // an unhighlighted one, so the highlight span that opened with the cref span
                    // does not run into the next block.
                    if (writer instanceof HighlightWriter) {
                        if (block.highlighted && !block.next.highlighted) {
                            endWord(writer);
                        }    
                    }
                }
            }
        }
    }

    /**
     * Closes the style span before the cref span, the reverse of the order in beginWord.
     */
    private static void endWord(final BlockWriter w)
    {
        w.closeSpan();
        w.closeBlock();
    }

    private static void beginWord(final BlockWriter w)
    {
        w.openBlock();
        w.openSpan();
    }


    @Override
    public final void begin() {
    }

    /**
     * Takes effect only if called before render: it sets the flag that selects the highlight path,
     * resets the formatter and then gives it the words.
     */
    public final void setWords(List words)
    {
        hasWords = true;
        formatter.reset();
        formatter.setWords(words);
    }

    @Override
    public final void render() {
        BlockWriter writer;
        // Assumes a non-empty chain; with a null head the first getBlock().type throws
        // NullPointerException.
        ArticleBlock block = article.getHead();

        if (hasWords) {
            writer = new HighlightWriter(output);
            writer.setBlock(block);
            
            do {
                switch (writer.getBlock().type) {
                    case BlockTypeText:
                        // Highlightable text with a cref is split into words, and highlightable
                        // text without one is written unescaped in one style span. Text that is
                        // not highlightable falls through to default and goes to the formatter.
                        if (writer.getBlock().highlightable) {
                            if (writer.hasCref()) {
                                renderText(writer);
                                break;
                            }
                            if (writer.isMarked()) {
                                writer.closeSpan();
                            }
                            if (writer.isWrapping()) {
                                writer.closeBlock();
                            }
                            writer.openSpan();
                            write(writer.getBlock().text);
                            writer.closeSpan();
                            break;
                        }
                    default:
                        renderBlock(writer);
                }
            } while(writer.advance());
            
            // The writer still points at the last block, because advance() does not move past it.
            // A trailing text block may leave its span and cref block open; those are closed here.
            if (writer.getBlock().type == BlockType.BlockTypeText) {
                if (writer.isMarked()) {
                    writer.closeSpan();
                }
                if (writer.isWrapping()) {
                    writer.closeBlock();
                }
            }
            
        } else {
            writer = new BlockWriter(output);
            writer.setBlock(block);

            // Plain-text items never open a cref span, and each text block closes its own style
            // span, so nothing is left open after this loop.
            if (output.getWordItem().isPlainText()) {

                do {
                    switch (writer.getBlock().type) {
                        case BlockTypeText:
                            writer.openSpan();
                            String text = writer.getBlock().text;
                            escapeText(text, 0, text.length());
                            writer.closeSpan();
                            break;
                        default:
                            // Block type independent handling
                            renderBlock(writer);
                            break;
                    }
                } while (writer.advance());
                
            } else {
                
                do {
                    switch (writer.getBlock().type) {
                        case BlockTypeText:
                            // Same handling as on the highlight path, but every text block
                            // qualifies, with no highlightable check.
                            if (writer.hasCref()) {
                                renderText(writer);
                                break;
                            }
                            if (writer.isMarked()) {
                                writer.closeSpan();
                            }
                            if (writer.isWrapping()) {
                                writer.closeBlock();
                            }
                            writer.openSpan();
                            write(writer.getBlock().text);     // Write all text
                            writer.closeSpan();
                            break;
                        default:
                            // Block type independent handling
                            renderBlock(writer);
                            break;
                    }
                } while (writer.advance());

                // Complete last block of text if it was started      
                if (writer.getBlock().type == BlockType.BlockTypeText) {            
                    if (writer.isMarked()) {
                        writer.closeSpan();
                    }
                    if (writer.isWrapping()) {
                        writer.closeBlock();
                    }
                }
            }
            
        }
    }

}
