/*
 * HtmlArticleBuilder.detectDisplayMode chooses the mode from the system's API level.
 */
package com.evrivo.translation;

/**
 * How article pages get their font: the system font, or the DejaVu Sans face from the assets.
 */
public enum DisplayMode {
	MODE_SYSTEM_FONT,
	MODE_CUSTOM_FONT
}
