/*
 * Turns single chain blocks into HTML fragments and appends them through the HtmlArticleBuilder.
 * It also keeps the list of search words, and reset and setWords rewrite every block's highlighted
 * flag by scanning the StyleChain from its head. A set finishFlag selects a block's closing tag;
 * otherwise the opening one is written.
 */
package com.evrivo.translation.html;

import com.evrivo.translation.HtmlArticleBuilder;
import com.evrivo.translation.StyleChain;
import com.evrivo.translation.TextDirection;
import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.blocks.BlockType;
import com.evrivo.translation.blocks.HideBlock;
import com.evrivo.translation.blocks.HideControlBlock;
import com.evrivo.translation.blocks.ImageBlock;
import com.evrivo.translation.blocks.LabelBlock;
import com.evrivo.translation.blocks.LinkBlock;
import com.evrivo.translation.blocks.ParagraphBlock;
import com.evrivo.translation.blocks.SoundBlock;
import com.evrivo.translation.blocks.TableColumnBlock;
import com.evrivo.translation.blocks.UrlBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Writes the HTML of the blocks the renderers do not split into words: styled text and
 * transcriptions as spans, and the opening or closing tag of every other block. Links open
 * "link://<list>/<word index>", pictures are "image://<picture id>", sounds "sound://<id>".
 */
public final class BlockFormatter
{
	/**
	 * These arrays are indexed by TableColumnBlock.align (0 to 3) and valign (0 to 2); format
	 * clamps values out of range to the ends.
	 */
	private static final String[] ALIGN = {"left", "center", "right", "justify"};
	private static final String[] VALIGN = {"top", "middle", "bottom"};

	private final HtmlArticleBuilder output;
	private final StyleChain article;
	/**
	 * The search words; setWords keeps the caller's list itself, so later changes to that list
	 * show at the next mark.
	 */
	private List words = new ArrayList();

	public BlockFormatter(HtmlArticleBuilder output, StyleChain article)
	{
		this.output = output;
		this.article = article;
	}

	/**
	 * Forgets the words and clears the highlight of every block.
	 */
	public final void reset()
	{
		words = new ArrayList();
		mark();
	}

	/**
	 * Highlights the highlightable text blocks that hold one of the words (ignoring case).
	 */
	public final void setWords(List words)
	{
		this.words = words;
		mark();
	}

	private void mark()
	{
		// A null chain leaves nothing to mark.
		for (ArticleBlock block = article != null ? article.getHead() : null; block != null; block = block.next) {
			block.highlighted = false;
			if (block.type == BlockType.BlockTypeText && block.highlightable) {
				String text = block.text.toLowerCase(Locale.ROOT);
				for (Object word : words) {
					// A plain substring test, so the word "run" highlights the text "Running
					// fast", and any one word is enough.
					if (text.contains(String.valueOf(word).toLowerCase(Locale.ROOT))) {
						block.highlighted = true;
					}
				}
			}
		}
	}

	public final void format(ArticleBlock block)
	{
		StringBuilder s = new StringBuilder();
		// Text and phonetic blocks ignore the flag and are always written whole.
		boolean open = !block.finishFlag;
		switch (block.type) {
			case BlockTypeText:
			case BlockTypePhonetic:
				s.append("<span class=\"S").append(block.style).append("\">").append(escapeText(block.text)).append("</span>");
				break;
			case EBlockTypeParagraph:
				if (open) {
					ParagraphBlock p = (ParagraphBlock) block;
					// indentFirstLineSign 1 makes the first line stand out (a hanging indent).
					int first = p.indentFirstLineSign == 1 ? -p.indentFirstLine : p.indentFirstLine;
					// With indentFirstLine 20 and sign 1 the rule reads text-indent:-20px; any
					// other sign keeps 20px.
					s.append("<p dir=\"").append(p.textDirection == TextDirection.RTL ? "rtl" : "ltr")
							.append("\" style=\"margin-left:").append(p.indentLeft).append("px; margin-right:").append(p.indentRight)
							.append("px; text-indent:").append(first).append("px\">");
				} else {
					s.append("</p>");
				}
				break;
			case EBlockTypeLink:
				LinkBlock link = (LinkBlock) block;
				s.append(open ? "<a href=\"link://" + escape(link.dict == null ? "" : link.dict) + "/" + link.firstWordIndex + "\">" : "</a>");
				break;
			case EBlockUrl:
				s.append(open ? "<a href=\"" + escape(((UrlBlock) block).url) + "\">" : "</a>");
				break;
			case EBlockPopupImage:
				s.append(open ? "<a href=\"image://" + block.blockId + "\">" : "</a>");
				break;
			case EBlockTypeImage:
				if (open) {
					ImageBlock image = (ImageBlock) block;
					s.append("<img src=\"image://").append(block.blockId).append('"');
					// Without both sizes the picture keeps its own size.
					if (image.width > 0 && image.height > 0) {
						s.append(" width=\"").append(image.width).append("\" height=\"").append(image.height).append('"');
					}
					s.append("/>");
				}
				break;
			case EBlockTypeSound:
				if (open) {
					SoundBlock sound = (SoundBlock) block;
					s.append("<a class=\"sound\" href=\"sound://").append(escape(sound.id)).append("\" title=\"")
							.append(escape(sound.title)).append("\">&#9835;</a>");
				}
				break;
			case EBlockTypeHide:
				if (open) {
					HideBlock hide = (HideBlock) block;
					// The id must match the hide control's getElementById('hide<n>') for the
					// toggle to work.
					s.append("<div id=\"hide").append(hide.hideId).append('"').append(hide.hddnFlag ? " style=\"display:none\">" : ">");
				} else {
					s.append("</div>");
				}
				break;
			case EBlockTypeHideControl:
				if (open) {
					HideControlBlock control = (HideControlBlock) block;
					// The inline script flips the div between hidden and shown, and return false
					// stops the browser from following "#".
					s.append("<a href=\"#\" onclick=\"var e=document.getElementById('hide").append(control.hideId)
							.append("');e.style.display=e.style.display=='none'?'':'none';return false;\">")
							.append(escapeText(control.label));
				} else {
					s.append("</a>");
				}
				break;
			case EBlockTypeLabel:
				s.append(open ? "<span title=\"" + escape(((LabelBlock) block).labelTxt) + "\">" : "</span>");
				break;
			case EBlockTypeTable:
				s.append(open ? "<table>" : "</table>");
				break;
			case EBlockTypeTableRow:
				s.append(open ? "<tr>" : "</tr>");
				break;
			case EBlockTypeTableColumn:
				if (open) {
					TableColumnBlock col = (TableColumnBlock) block;
					s.append("<td style=\"");
					if (col.minWidth > 0) s.append("min-width:").append(col.minWidth).append("px; ");
					if (col.maxWidth > 0) s.append("max-width:").append(col.maxWidth).append("px; ");
					css(s, "border-left", col.borderLeft);
					css(s, "border-right", col.borderRight);
					css(s, "border-top", col.borderTop);
					css(s, "border-bottom", col.borderBottom);
					css(s, "background-color", col.bgcolor);
					// Clamping keeps the index in range: align 7 gives justify, and -1 gives left.
					s.append("text-align:").append(ALIGN[Math.max(0, Math.min(col.align, 3))])
							.append("; vertical-align:").append(VALIGN[Math.max(0, Math.min(col.valign, 2))]).append("\">");
				} else {
					s.append("</td>");
				}
				break;
			// Other kinds append an empty string.
			default:
				break;
		}
		output.append(s.toString());
	}

	private static void css(StringBuilder s, String name, String value)
	{
		// Null or empty values add no rule, so a cell without borders gets none.
		if (value != null && value.length() > 0) {
			s.append(name).append(':').append(escape(value)).append("; ");
		}
	}

	/**
	 * Text as TextRenderer writes it: '<' and '>' escaped, line breaks as <br/>.
	 */
	private static String escapeText(String text)
	{
		return text == null ? "" : text.replace("<", "&lt;").replace(">", "&gt;").replace("\r", "<br/>").replace("\n", "<br/>");
	}

	private static String escape(String value)
	{
		// The ampersand is replaced first; otherwise the entities added after it would be escaped
		// again. For example, a"b<c gives a&quot;b&lt;c.
		return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
