package com.evrivo.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.evrivo.core.AppController;
import com.evrivo.core.Dictionary;
import com.evrivo.noreg.merriam_webster.base_0289.english_english.LookupTest;
import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.blocks.BlockType;
import com.evrivo.translation.blocks.LinkBlock;
import com.evrivo.translation.blocks.SoundBlock;
import com.evrivo.translation.blocks.TextBlock;
import com.evrivo.translation.html.PlainRenderer;
import com.evrivo.translation.html.SpannedRenderer;
import com.evrivo.translation.html.TextCollector;
import com.evrivo.translation.html.TextRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    private AppController controller;
    private HtmlArticleBuilder builder;

    @Before
    public void openSampleBase() throws Exception {
        LookupTest.install();
        controller = new AppController(RuntimeEnvironment.getApplication());
        builder = (HtmlArticleBuilder) controller.defaultBuilder;
    }

    private String article(String word) {
        Dictionary dictionary = controller.getDictionary();
        dictionary.translate(dictionary.getWordIndex(word));
        shadowOf(Looper.getMainLooper()).idle();
        controller.articleBuilder.build();
        return controller.articleBuilder.getText();
    }

    private static TextBlock text(int style, String text, boolean outside) {
        TextBlock block = new TextBlock(style, text, BlockType.BlockTypeText);
        block.outsideFlag = outside;
        return block;
    }

    /** Blocks as HtmlArticleBuilder.appendBlock links them, for the renderers called on their own. */
    private static StyleChain chain(ArticleBlock... blocks) {
        HtmlArticleBuilder linker = new HtmlArticleBuilder(null);
        StyleChain chain = new StyleChain();
        for (ArticleBlock block : blocks) {
            linker.appendBlock(block);
            chain.append(block);
        }
        return chain;
    }

    private String body() {
        String html = builder.getText();
        return html.substring(html.indexOf("<body>") + 6, html.indexOf("</body>"));
    }

    @Test
    public void wordArticleIsBuiltFromEngineBlocks() {
        String html = article("go");
        assertTrue(html, html.contains(".S1 {\n\tcolor :#000080;\n\tbackground-color : transparent;\n\tfont-weight: bold;\n"));
        assertTrue(html, html.contains("<body><p dir=\"ltr\" style=\"margin-left:0px; margin-right:0px; text-indent:0px\">"
                + "<span shdd-cref><span class=\"S1\">go</span></span><span class=\"S0\"> </span>"));
        // the transcription, then the table with a link by list and position
        assertTrue(html, html.contains("<span class=\"S3\">goh</span>"));
        assertTrue(html, html.contains("<table><tr><td style=\"text-align:left; vertical-align:top\"><span shdd-cref><span class=\"S0\">present</span></span>"));
        assertTrue(html, html.contains("<a href=\"link://0/4\"><span class=\"S0\">went</span></a></td></tr>"));
        assertTrue(html, html.endsWith("</table></body></html>"));

        // the next translation starts afresh; a sound and a picture come as links
        html = article("apple");
        assertFalse(html, html.contains("goh"));
        assertTrue(html, html.contains("<a class=\"sound\" href=\"sound://apple\" title=\"apple\">&#9835;</a>"));
        assertTrue(html, html.contains("<img src=\"image://1\"/></body>"));
    }

    @Test
    public void textRendererSplitsReferencesAtWordsAndEscapes() {
        // each word in a cref span, also across blocks of one style; text inside a link gets none
        builder.appendBlock(text(2, "red <b>\napp", true));
        builder.appendBlock(text(2, "le", true));
        builder.appendBlock(text(3, "in", false));
        builder.build();
        assertEquals("<span shdd-cref><span class=\"S2\">red</span></span><span class=\"S2\"> &lt;</span><span shdd-cref>"
                + "<span class=\"S2\">b</span></span><span class=\"S2\">&gt;<br/></span><span shdd-cref><span class=\"S2\">app</span>"
                + "<span class=\"S2\">le</span></span><span class=\"S3\">in</span>", body());
    }

    @Test
    public void textRendererHighlightsBlocksHoldingTheWords() {
        builder.reset();
        TextRenderer renderer = new TextRenderer(builder, chain(text(1, "a", true), text(2, "red apple", true),
                text(1, " tree", true)));
        renderer.setWords(Arrays.asList("APPLE"));
        renderer.render();
        assertEquals("<span shdd-cref><span class=\"S1\">a</span></span><span shdd-cref><span shdd-hl><span class=\"S2\">red</span>"
                + "</span></span><span class=\"S2\"> </span><span shdd-cref><span shdd-hl><span class=\"S2\">apple</span></span></span>"
                + "<span class=\"S1\"> </span><span shdd-cref><span class=\"S1\">tree</span></span>", builder.getText());
    }

    @Test
    public void spannedRendererDropsTranscriptionAndItsBrackets() {
        SpannedRenderer renderer = new SpannedRenderer(controller, chain(text(1, "apple [", true),
                new TextBlock(3, "ap-ul", BlockType.BlockTypePhonetic), text(2, "] noun", true)));
        renderer.render();
        SpannableStringBuilder result = renderer.getResult();
        assertEquals("apple  noun", result.toString());
        StyleSpan[] bold = result.getSpans(0, 5, StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(6, result.getSpanEnd(bold[0]));
    }

    @Test
    public void plainRendererAndCollectorWalkTheChain() {
        LinkBlock link = new LinkBlock(0, BlockType.EBlockTypeLink);
        link.dict = "1";
        link.firstWordIndex = 7;
        SoundBlock sound = new SoundBlock(0, BlockType.EBlockTypeSound);
        StyleChain chain = chain(text(1, "big apple", true), link, text(0, "a < b", false), sound);
        builder.reset();
        PlainRenderer plain = new PlainRenderer(builder);
        plain.setArticle(chain);
        plain.render();
        assertEquals("<span class=\"S1\">big apple</span><a href=\"link://1/7\"><span class=\"S0\">a &lt; b</span>",
                builder.getText());

        WordCollector words = new WordCollector();
        new TextCollector(chain, words).render();
        assertEquals(Arrays.asList("big", "apple", "a", "b"), words.getWords());
    }

    @Test
    public void styleCss() {
        SldStyleInfo style = new SldStyleInfo();
        style.setColor(0x336699);
        style.setBackgroundColor(0x336699);
        style.setBackgroundColorAlpha(128);
        style.setItalic(1);
        style.setTextSize(1);
        style.setLevel(2);
        style.setUnderline(1);
        style.setStrikethrough(1);
        assertEquals("{\n\tcolor :#336699;\n\tbackground-color :  rgba(51, 102, 153, 0.5019608);\n\tfont-style: italic;\n"
                + "\tfont-size: 75%;\n\tvertical-align: super;\n\ttext-decoration: underline line-through;\n}\n", style.buildCss());
        style.setBackgroundColor(-1);
        style.setTextSize(10);
        style.setLevel(5);
        style.setUnderline(0);
        style.setStrikethrough(0);
        assertTrue(style.buildCss(), style.buildCss().contains("background-color : transparent;\n\tfont-style: italic;\n\tfont-size: "));
        assertTrue(style.buildCss(), style.buildCss().endsWith("pt;\ttext-decoration: none;\n}\n"));
    }
}
