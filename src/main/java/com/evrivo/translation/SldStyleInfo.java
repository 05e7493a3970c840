/*
 * Holds text style attributes received one setter at a time and renders them as a CSS declaration
 * block through buildCss, which toString also returns. Flag fields count as set only when equal to
 * 1. Font sizes scale from the app's font size, and the way underline is written depends on the
 * Android version.
 */
package com.evrivo.translation;

import android.os.Build;

import com.evrivo.core.AppState;
import com.evrivo.core.AppUtils;

public class SldStyleInfo {
    private int language;
    private int backgroundColor;
    private int backgroundColorAlpha;
    private int bold;
    private int color;
    private int colorAlpha;
    private int fontFamily;
    private int fontName;
    private int italic;
    private int level;
    private int lineHeight;
    private int strikethrough;
    private int styleMetaType;
    private int styleUsage;
    private int textSize;
    private int underline;
    private boolean visible;

    public void setLanguage(int i) {
        this.language = i;
    }

    public int getLanguage() {
        return this.language;
    }

    public void setBackgroundColor(int i) {
        this.backgroundColor = i;
    }

    public void setBackgroundColorAlpha(int i) {
        this.backgroundColorAlpha = i;
    }

    public void setBold(int i) {
        this.bold = i;
    }

    /**
     * Only the value 1 is true; 0, 2 or -1 all read as false.
     */
    public boolean isBold() {
        return this.bold == 1;
    }

    public void setColor(int i) {
        this.color = i;
    }

    public int getColor() {
        return this.color;
    }

    public void setColorAlpha(int i) {
        this.colorAlpha = i;
    }

    public void setFontFamely(int i) {
        this.fontFamily = i;
    }

    public void setFontName(int i) {
        this.fontName = i;
    }

    public void setItalic(int i) {
        this.italic = i;
    }

    public boolean isItalic() {
        return this.italic == 1;
    }

    public void setLevel(int i) {
        this.level = i;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLineHeight(int i) {
        this.lineHeight = i;
    }

    public void setStrikethrough(int i) {
        this.strikethrough = i;
    }

    private boolean isStrikethrough() {
        return this.strikethrough == 1;
    }

    public void setStyleMetaType(int i) {
        this.styleMetaType = i;
    }

    public void setStyleUsage(int i) {
        this.styleUsage = i;
    }

    public void setTextSize(int i) {
        this.textSize = i;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public void setUnderline(int i) {
        this.underline = i;
    }

    public boolean isUnderline() {
        return this.underline == 1;
    }

    public void setVisible(boolean z) {
        this.visible = z;
    }


    @Override
    public String toString() {
        return buildCss();
    }

    /**
     * Writes properties in a fixed order: color, background, optional weight and style, size,
     * vertical alignment, then decoration.
     */
    public String buildCss() {
        final StringBuilder cssBuilder = new StringBuilder();
        cssBuilder.append("{\n");
        // Printed as uppercase hex padded to six digits: 0x00FF00 gives "#00FF00".
        cssBuilder.append("\tcolor :#").append(String.format("%06X", color)).append(";\n");
        // -1 means transparent; otherwise red, green and blue come from bits 16–23, 8–15 and 0–7,
        // and alpha is backgroundColorAlpha/255, so 0x336699 with alpha 255 gives rgba(51, 102,
        // 153, 1.0).
        String bg = backgroundColor == -1 ? "transparent" : String.format(" rgba(%d, %d, %d, %s)", (backgroundColor >> 16) & 0x000000FF, (backgroundColor >> 8) & 0x000000FF, backgroundColor & 0x000000FF, String.valueOf(backgroundColorAlpha / 255f));
        cssBuilder.append("\tbackground-color : ").append(bg).append(";\n");

        // Bold and italic lines appear only when set; no normal value is written otherwise.
        if (isBold()) {
            cssBuilder.append("\tfont-weight: bold;\n");
        }

        if (isItalic()) {
            cssBuilder.append("\tfont-style: italic;\n");
        }


        // Sizes 0, 1 and 2 are percentages of the app font size; with size 100 they give 100%, 75%
        // and 130%, truncated to int.
        final int mainSize = AppState.getFontSize();
        final int smallSize = (int) (mainSize * 0.75);
        final int bigSize = (int) (mainSize * 1.30);
        cssBuilder.append("\tfont-size: ");
        switch (textSize) {
            case 0:
                cssBuilder.append(mainSize).append("%;\n");
                break;
            case 1:
                cssBuilder.append(smallSize).append("%;\n");
                break;
            case 2:
                cssBuilder.append(bigSize).append("%;\n");
                break;
            // Any other textSize is a point size multiplied by AppUtils.pointScale and truncated.
            default:
                final int devSize = (int) (textSize * AppUtils.pointScale());
                cssBuilder.append(devSize).append("pt;");
                break;
        }

        // Levels outside 0–2 emit no vertical-align.
        switch (level) {
            case 0:
                cssBuilder.append("\tvertical-align: baseline;\n");
                break;
            case 1:
                cssBuilder.append("\tvertical-align: sub;\n");
                break;
            case 2:
                cssBuilder.append("\tvertical-align: super;\n");
                break;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Both decorations share one property, for example "text-decoration: underline
            // line-through;".
            if (isUnderline() || isStrikethrough()) {
                cssBuilder.append("\ttext-decoration:");


                if (isUnderline()) {
                    cssBuilder.append(" underline");
                }

                if (isStrikethrough()) {
                    cssBuilder.append(" line-through");
                }

                cssBuilder.append(";\n");
            } else {
                cssBuilder.append("\ttext-decoration: none;\n");
            }
        } else {
            // older WebViews: underline is drawn as a bottom border
            if (isStrikethrough()) {
                cssBuilder.append("\ttext-decoration: line-through;\n");
            } else {
                cssBuilder.append("\ttext-decoration: none;\n");
            }
            if (isUnderline()) {
                cssBuilder.append("\tborder-bottom: thin solid;\n");
            }
        }

        cssBuilder.append("}\n");

        return cssBuilder.toString();
    }
}
