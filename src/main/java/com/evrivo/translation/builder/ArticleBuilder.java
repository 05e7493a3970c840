/*
 * Subclasses gather their parts between reset() and build(); HtmlArticleBuilder is the one that
 * renders them as HTML.
 */
package com.evrivo.translation.builder;

/**
 * Collects one translation and renders it. reset() starts a new one, build() renders what was
 * collected, and getText() gives the result.
 */
public abstract class ArticleBuilder {
	public abstract void reset();

	public abstract void build();

	public abstract String getText();
}
