/*
 * Builds a complete HTML page showing the word forms of a headword, one block per part of speech,
 * for MorphoFormsActivity to display. buildHtml writes a fixed stylesheet whose font sizes scale
 * with AppState.getFontSize, then calls appendHeadwordBlock for each part. That method fetches the
 * form groups from the activity's native morphology engine the first time a part is seen, stores
 * them in the activity's formsCache, and renders each group as a table. Text is written as numeric
 * character references or filtered ASCII, and the combining marks U+032C and U+032D are dropped
 * from all of it.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import com.evrivo.core.AppState;
import com.evrivo.core.AppUtils;
import com.evrivo.morphology.MorphoForm;
import com.evrivo.morphology.MorphoForm.MorphoFormItem;
import com.evrivo.translation.DisplayMode;
import com.evrivo.translation.HtmlArticleBuilder;
import com.evrivo.wrappers.morphology.NativeMorphology;

import java.util.ArrayList;

/**
 * HTML-рендерер словоформ.
 */
final class HtmlFormsRenderer {
	HtmlFormsRenderer(MorphoFormsActivity activity) {
        this.activity = activity;
	}

	/**
	 * Отрисовать словоформы в HTML-виде по списку частей речи.
	 * @param text текст слова для шапки
	 * @param parts список частей речи
	 */
	public String buildHtml(String text, String... parts) {
		StringBuilder builder = new StringBuilder();

		builder.append("<html><head><style type='text/css'>");
		builder.append("div.line { border-width: 6px 6px 6px 6px; max-width: 100%;}");
		builder.append("div.line.title {" +
				"  padding: 6px 6px 6px 6px;" +
				"  background-color:#c6d3de;" +
				"  border:1px solid #9f9f9f;" +
				"  border-radius: 6px;" +
				"  font: bold 12pt Droid, sanserif, sans;" +
				"  text-align: center;" +
				"  min-height: 22px;" +
				"  clear: both;" +
				"}");
		// The DejaVu Sans face is loaded from the app assets only in custom-font display mode;
		// other modes fall back to the other families in the font lists.
		if (HtmlArticleBuilder.detectDisplayMode() == DisplayMode.MODE_CUSTOM_FONT) {
			builder.append("@font-face {");
			builder.append("\tfont-family: 'DejaVu Sans';");
			builder.append("\tsrc: url('file:///android_asset/fonts/DejaVuSans.ttf');");
			builder.append("\tfont-weight: normal;");
			builder.append("\tfont-style: normal;");
			builder.append("\tfont-variant: normal;");
			builder.append("}");
		}
		builder.append("body { font-size: 12pt;  font-family: 'DejaVu Sans',Droid, sanserif, sans; }");
		// Read once per build and used as a CSS percentage; with 100 the headword gets 150% and
		// every other text class 100%, and with 115 the headword gets (int)172.5 = 172%, the
		// fraction being cut off.
		final int FONT_SIZE = AppState.getFontSize();
        builder.append(".sep {");
        builder.append(" height:10px;");
        builder.append("}");
		builder.append("span.text.headword {");
		builder.append(" font-family: 'DejaVu Sans';");
		builder.append(" font-weight: bold;");
        // размер вычисляется от общего размера
		builder.append(" font-size: " + (int)(FONT_SIZE * 1.5) + "%;");
		builder.append(" padding:4px;");
		builder.append("}");
		builder.append("span.text.headword.part {");
		builder.append(" font-family: 'DejaVu Sans';");
		builder.append(" font-weight: bold;");
		builder.append(" font-size: " + FONT_SIZE + "%;");
		builder.append(" color:#2f2f2f;");
		builder.append("}");
		builder.append(".text.part.form {");
		builder.append(" padding:4px;");
		builder.append("\ttext-align: center;");
		builder.append(" font-family: 'DejaVu Sans';");
		builder.append(" font-size: " + FONT_SIZE + "%;");
		builder.append("}");
		builder.append(".column1 {");
		builder.append(" font-family: 'DejaVu Sans';");
		builder.append(" font-size: " + FONT_SIZE + "%;");
		builder.append(" padding-top:1px; padding-bottom:1px;");
		builder.append(" padding-left:2px; padding-right:2px;");
        builder.append(" word-wrap:break-word;");
		builder.append("}");
		builder.append(".column2 {");
		builder.append(" font-family: 'DejaVu Sans';");
		builder.append(" font-size: " + FONT_SIZE + "%;");
		builder.append(" padding-top:1px; padding-bottom:1px;");
		builder.append(" padding-left:2px; padding-right:2px;");
        builder.append(" word-wrap:break-word;");
		builder.append("}");
		builder.append(".column3 {");
		builder.append(" font-family: 'DejaVu Sans';");
		builder.append(" font-weight: bold;");
		builder.append(" font-size: " + FONT_SIZE + "%;");
		builder.append(" padding-top:1px; padding-bottom:1px;");
		builder.append(" padding-left:2px; padding-right:2px;");
        builder.append(" word-wrap:break-word;");
		builder.append("}");
		builder.append(".red {");
		builder.append(" color:red;");
		builder.append("}");
		builder.append("</style>");
		builder.append("</head>");
		builder.append("<body style='background-color: transparent;'>");
		// Blocks follow the order of parts; a separator div goes only between blocks, so three
		// parts give two separators and an empty parts array gives an empty body.
		for (int i = 0, n = parts.length; i < n; i++) {
			appendHeadwordBlock(builder, text, parts[i]);
			if (i < n - 1) {
				// разделитель между блоками словоформ
				builder.append("<div class='sep'></div>");
			}
		}
		builder.append("</body>");
		builder.append("</html>");

		return builder.toString();
	}
	
	/**
	 * Добавить шапку со словом и частью речи и таблицы словоформ этой части речи.
	 */
	private void appendHeadwordBlock(StringBuilder builder, String text, String part) {
		builder.append("<div class='line title'>");
		builder.append("<span class='text headword'>");
		// Each headword character becomes a decimal character reference, so markup characters in
		// the word cannot break the page; for example 'a' is written as &#97;.
		for (char ch : text.toCharArray()) {
			if (isRenderable(ch)) {
				builder.append("&#" + (int)ch + ";");
			}
		}
		builder.append("</span>");
		builder.append("<br/>");
		builder.append("<span class='text headword part'>");
		for (char ch : part.toCharArray()) {
			if (isRenderable(ch)) {
				builder.append("&#" + (int)ch + ";");
			}
		}
		builder.append("</span>");
		builder.append("</div>");

		// Forms for a part are fetched once and cached in the activity's formsCache under the part
		// name; later calls with the same part, including a repeat within one parts list, reuse
		// the cached list.
		if (!activity.formsCache.containsKey(part)) {
			// The name passed to the engine is derived from activity.baseId through AppUtils.
			String baseName = AppUtils.getBaseName(activity.baseId);
			String regName = AppUtils.getRegName(baseName, false);

			// The cast requires the engine's morphology wrapper to be a NativeMorphology; any
			// other wrapper type throws ClassCastException.
			NativeMorphology oMorph = (NativeMorphology)activity.engine.getMorphology().getWrapper();
			activity.formsCache.put(part, oMorph.getMorphoForms(regName, part));
		}

		//поехали генерировать
		for(MorphoForm oForm : (ArrayList<MorphoForm>) activity.formsCache.get(part)) {
			// рисуем таблицу для каждой группы словофом одной части речи
			java.util.ArrayList<MorphoFormItem> rows = oForm.items;

			// One table per form group; the grey table background shows through the 1px cell
			// spacing as grid lines between cells.
			builder.append("<table border='0' cellpadding='0' cellspacing='1' style='margin-top:1px; width:100%; background:#afafaf;'>");

			// The whole table gets three columns when its first row has a non-empty q and two
			// otherwise; only the first row decides, and an empty group gets two.
			int nColumns = !rows.isEmpty() && rows.get(0).q.length() != 0 ? 3 : 2;

			if (oForm.name.length() > 0) {
				// отобразить в таблице заголовок группы словоформ
				builder.append("<tr bgcolor='#bfc4d6'>");
				// The header colspan matches nColumns so the group name spans the full table
				// width.
				builder.append("<td colspan='" + nColumns + "'>");
				builder.append("<div class='text part form'>");
				for (char ch : oForm.name.toCharArray()) {
					if (isRenderable(ch)) {
						builder.append("&#" + (int)ch + ";");
					}
				}
				builder.append("</div>");
				builder.append("</td>");
				builder.append("</tr>");
			}

			// i walks all rows while nItem counts only rows actually written, so skipped empty
			// rows do not upset the stripe alternation.
			for (int i = 0, nItem = 0, n = rows.size(); i < n; i++) {
				MorphoFormItem item = rows.get(i);
				if (item.q.trim().length() == 0 && item.w.trim().length() == 0) {
					// если по-сути пустой итем, пропускаем его
					continue;
				}
				// Written rows alternate starting with #dddddd for the first one (nItem 0), then
				// #eeeeee, and so on.
				String bgcolor = nItem % 2 == 1 ? "#eeeeee" : "#dddddd";
				builder.append("<tr valign='middle' bgcolor='" + bgcolor + "'>");

				builder.append("<td align='center'>");
				builder.append("<span class='column1'>");
                // Cell text goes through appendEscapedText, which keeps most printable ASCII as is
                // and turns newlines into line breaks.
                appendEscapedText(builder, item.s);
				builder.append("</span>");
				builder.append("</td>");

				// The q column is written only for three-column tables, so in a two-column table q
				// text on any row is not shown.
				if (nColumns > 2) {
					builder.append("<td align='center'>");
					builder.append("<span class='column2'>");
                    appendEscapedText(builder, item.q);
					builder.append("</span>");
					builder.append("</td>");
				}

				builder.append("<td align='center'>");
				// Rows whose same flag is set add the red class, colouring the w text red.
				builder.append("<span class='column3" + (item.same ? " red" : "") + "'>");
                appendEscapedText(builder, item.w);
				builder.append("</span>");
				builder.append("</td>");
				builder.append("</tr>");
				nItem++;
			} 
			// конец рисования словоформ одной группы
			// конец таблицы
			builder.append("</table>");
		}
	}

    /**
     * Newline becomes <br/>; characters from space up to ';' and from '?' up to '}' are copied as
     * is; everything else, including '<', '=', '>', '~', tabs, carriage returns and non-ASCII,
     * becomes a decimal reference, so 'é' gives &#233;. The two combining marks skipped by
     * isRenderable produce nothing.
     */
    private static void appendEscapedText(StringBuilder builder, String s) {
        for (char ch : s.toCharArray()) {
            if (ch == '\n') {
                builder.append("<br/>");
            } else if (isRenderable(ch)) {
                if ((ch >= 0x20 && ch < 0x3C) || (ch > 0x3E && ch <= 0x7D)) {
                    builder.append(ch);
                } else {
                    builder.append("&#" + (int)ch + ";");
                }
            }
        }
    }

    /**
	 * Возвращает false для знаков U+032C и U+032D, которые не выводятся.
	 */
	private static boolean isRenderable(char ch) {
		return !(ch == '\u032D' || ch == '\u032C');
	}

	/**
	 * Activity whose formsCache, baseId and engine supply and store the form data.
	 */
	final MorphoFormsActivity activity;
}
