/*
 * Builds the article for the first of the given builders while holding the dictionary lock and
 * returns its text, read after the lock is released.
 */
package com.evrivo.core;

import com.evrivo.translation.builder.ArticleBuilder;

import java.util.concurrent.Callable;

final class TranslateCallable implements Callable
{
	final TranslateTask task;
	final ArticleBuilder[] items;

	TranslateCallable(TranslateTask translateTask, ArticleBuilder[] builders)
	{
		this.task = translateTask;
		this.items = builders;
	}

	private String translate()
	{
		ArticleBuilder item = items[0];
		Dictionary dictionary = this.task.owner.getDictionary();
		synchronized (dictionary)
		{
			item.build();
		}
		return item.getText();
	}

	@Override
	public final Object call()
	{
		return this.translate();
	}
}
