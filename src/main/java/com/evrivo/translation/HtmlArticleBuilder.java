/*
 * Collects the engine's blocks into a StyleChain and renders them as one HTML page. build() writes
 * the head with the optional font rules and one CSS rule per dictionary style, then hands itself
 * and the chain to a TextRenderer, which writes through append. appendBlock only adds to the
 * chain, so reset() must come between articles.
 */
package com.evrivo.translation;

import android.os.Build;

import com.evrivo.core.AppController;
import com.evrivo.core.WordItem;
import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.blocks.BlockType;
import com.evrivo.translation.builder.ArticleBuilder;
import com.evrivo.translation.html.TextRenderer;

import java.util.ArrayList;

/**
 * Builds the HTML page of one article from the engine's blocks: appendBlock links them into a
 * chain, build() writes the dictionary's styles as ".S<n>" rules and renders the chain.
 */
public class HtmlArticleBuilder extends ArticleBuilder
{
	private final AppController controller;
	private final StyleChain chain = new StyleChain();
	private final StringBuilder html = new StringBuilder();

	public HtmlArticleBuilder(AppController controller)
	{
		this.controller = controller;
	}

	/**
	 * Older systems lack glyphs for transcriptions, so they get the font from the assets.
	 */
	public static DisplayMode detectDisplayMode()
	{
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ? DisplayMode.MODE_CUSTOM_FONT : DisplayMode.MODE_SYSTEM_FONT;
	}

	/**
	 * Text outside any link, hide control or popup image can be split into word references and
	 * highlighted.
	 */
	public void appendBlock(ArticleBlock block)
	{
		// Only text blocks get their flags here; other kinds keep theirs as set.
		if (block.type == BlockType.BlockTypeText) {
			block.cref = block.outsideFlag;
			block.highlightable = block.outsideFlag;
		}
		chain.append(block);
	}

	public void append(String s)
	{
		html.append(s);
	}

	/**
	 * True for the characters that end a word (anything but a letter or digit). TextRenderer
	 * splits cref text at them, so that each word lands in its own cref span.
	 */
	public boolean isWordSeparator(char c)
	{
		// So "well-known" becomes the spans "well" and "known", with the hyphen as a separator.
		return !Character.isLetterOrDigit(c);
	}

	public boolean hasSameStyle(int styleA, int styleB)
	{
		return styleA == styleB;
	}

	/**
	 * The item whose article is built; an empty item when none is shown.
	 */
	public WordItem getWordItem()
	{
		WordItem item = controller.getCurrentItem();
		// The result is never null, so callers need no check.
		return item != null ? item : new WordItem();
	}

	@Override
	public void reset()
	{
		chain.clear();
		html.setLength(0);
	}

	@Override
	public void build()
	{
		// The buffer is cleared first, so calling build() twice doesn't duplicate the page.
		html.setLength(0);
		html.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/><style type=\"text/css\">\n");
		if (detectDisplayMode() == DisplayMode.MODE_CUSTOM_FONT) {
			html.append("@font-face { font-family: 'DejaVu Sans'; src: url('file:///android_asset/fonts/DejaVuSans.ttf'); }\n");
			html.append("body { font-family: 'DejaVu Sans', Droid, sans; }\n");
		}
		ArrayList styles = controller.getDictionary().getStyles();
		for (int i = 0; styles != null && i < styles.size(); i++) {
			// Null styles are skipped but keep their index, so rule .S5 always matches style 5.
			if (styles.get(i) != null) {
				html.append(".S").append(i).append(' ').append(((SldStyleInfo) styles.get(i)).buildCss());
			}
		}
		html.append("</style></head><body>");
		// An empty chain still gives a valid empty page.
		if (chain.getHead() != null) {
			TextRenderer renderer = new TextRenderer(this, chain);
			renderer.begin();
			renderer.render();
			renderer.finish();
		}
		html.append("</body></html>");
	}

	@Override
	public String getText()
	{
		return html.toString();
	}
}
