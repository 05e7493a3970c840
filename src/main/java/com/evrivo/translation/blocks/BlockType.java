/*
 * BlockFormatter writes HTML for text, phonetic, paragraph, link, URL, popup image, image, sound,
 * hide, hide control, label and table kinds; the other kinds produce nothing there.
 */
package com.evrivo.translation.blocks;

/**
 * Kinds of article blocks the engine emits.
 */
public enum BlockType {
	BlockTypeText,
	BlockTypePhonetic,
	EBlockTypeSound,
	EBlockTypeHide,
	EBlockUrl,
	EUiElement,
	EBlockPopupArticle,
	EBlockPopupImage,
	EBlockTypeHideControl,
	EBlockTypeImage,
	EBlockTypeLabel,
	EBlockTypeLink,
	EBlockTypeParagraph,
	EBlockTypeTable,
	EBlockTypeTableRow,
	EBlockTypeTableColumn,
	EBlockTypeTest,
	EBlockTypeTestInput,
	EBlockTypeTestToken
}
