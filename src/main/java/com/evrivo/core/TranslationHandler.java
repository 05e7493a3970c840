/*
 * Dispatches search and translation messages by what on the looper of the thread that created it.
 * It switches and feeds article builders, starts searches and article builds in the background,
 * queues audio, and opens words or articles. busy is set when a search starts and cleared by
 * SearchRunnable's closing message 6, with isBusy reading it under the same lock.
 */
package com.evrivo.core;

import android.os.Handler;
import android.os.Message;

import com.evrivo.core.search.SearchRequest;
import com.evrivo.noreg.merriam_webster.base_0289.english_english.TranslateProgressActivity;
import com.evrivo.translation.HtmlArticleBuilder;
import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.builder.ArticleBuilder;

public final class TranslationHandler extends Handler
{
	final AppController owner;
	private int counter;
	private SearchRequest currentItem;
	/**
	 * Starts true, so isBusy reports busy until the first search finishes.
	 */
	private boolean busy = true;
	private Runnable pendingPost;
	
	private synchronized void setBusy(boolean value)
	{
		busy = value;
	}
	
	public TranslationHandler(AppController controller)
	{
		super();
		this.owner = controller;
	}
	
	/**
	 * Queues sound data for playback in the background.
	 */
	public final synchronized void enqueueAudio(byte[] data, int freq, int writemode)
	{
		
		if (pendingPost != null)
		{
			post(pendingPost);
			pendingPost = null;
		}
		owner.runInBackground(new AudioWriteTask(owner, data, freq, writemode));
	}
	
	public final synchronized boolean isBusy()
	{
		return busy;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
		boolean showTitle = true;
		// Every message's bundle is read; a message without data yields a null word and position
		// 0.
		String word = message.getData().getString("word");
		int position = message.getData().getInt("position");

		switch(message.what)
		{
			case 1:
				ArticleBlock block = (ArticleBlock)message.obj;
				
				// Blocks reach the article only when the current builder is an HtmlArticleBuilder;
				// others drop them.
				if (owner.articleBuilder instanceof HtmlArticleBuilder)
					((HtmlArticleBuilder)owner.articleBuilder).appendBlock(block);
				
				break;
			case 2:
				switch (message.arg1)
				{
					// arg1 0 starts a new article on the default builder; 0xffff ends it, and
					// other values do nothing.
					case 0:
						owner.articleBuilder = owner.defaultBuilder;
						owner.articleBuilder.reset();
						break;
					case 0xffff:
						owner.runInBackground(owner.translationRunnable);

						TranslateProgressActivity activity = owner.getProgressActivity();
						if (activity != null && !activity.isFinishing())
						{
							// The article is built only while a progress activity is alive to show
							// it.
							new TranslateTask(owner).execute(new ArticleBuilder[] { owner.articleBuilder });
						}
				}
				break;
			case 3:
				this.currentItem = (SearchRequest)message.obj;
				// Marks busy and starts SearchRunnable in the background; its message 6 clears the
				// flag.
				this.setBusy(true);
				counter = 0;

				Dictionary dictionary = owner.dictionaryManager.getCurrentDictionary();
				dictionary.selectDictionary(currentItem.priority);
				
				SearchRunnable searchRunnable = new SearchRunnable(this, dictionary, currentItem);
				owner.runInBackground(searchRunnable);
				break;
			case 4:
				counter++;

				if (currentItem != null)
				{
				}
				break;
			case 5:
				// Dropping queued 4 and 5 messages leaves only this latest progress value pending.
				this.removeMessages(5);
				this.removeMessages(4);
				int progress = message.arg1;
				if (currentItem != null)
				{
					currentItem.onProgress(progress);
				}
				break;
			case 6:
				this.setBusy(false);
				break;
			case 7:
				break;
			case 10:
				owner.articleBuilder = owner.alternateBuilder;
				break;
			case 11:
				this.enqueueAudio(message.getData().getByteArray("data"), message.getData().getInt("freq"), 2);
				break;
			case 12:
				WordItem item = (WordItem)message.obj;
				owner.showWordItem(item);
				break;
			case 13:
				Dictionary dic = owner.getDictionary();
				int dicid = message.getData().getInt("dictId");
				dic.selectDictionary(dicid);
				
				DictionaryGroup group = owner.getDictionaryGroup();
				// Ids in the current group's list count as additional, which flips findWordItem's
				// last argument; no group means not additional.
				boolean additional = group != null ? group.getDictionaryIds().contains(Integer.valueOf(dicid)) : false;
				WordItem item2 = dic.findWordItem(word, message.getData().getInt("wordId", -1), !additional);
				if (item2 != null)
				{
					// The notitle flag hides the title; otherwise showTitle, true here, applies.
					item2.setShowTitle(message.getData().getBoolean("notitle") ? false : showTitle);
					item2.setLabel(message.getData().getString("label"));
					// A found item with word index -1 is treated like no match.
					if (item2.getWordIndex() != -1)
					{
						owner.openWordItem(item2);
					}
					else
					{
						owner.showNotFound();
					}
				}
				else
				{
					owner.showNotFound();
				}
				break;
			case 14:
				int linkDictId = message.getData().getInt("dictId");
				// Builds a direct item for the link target: position serves as both list and
				// dictionary position, the article index starts at -1 and the word text is fetched
				// by index from the engine.
				WordItem articleItem = new WordItem();
				articleItem.setDictId(linkDictId);
				articleItem.setOriginalDictId(linkDictId);
				articleItem.setPosition(position);
				articleItem.setListPosition(position);
				articleItem.setArticleIndex(-1);
				articleItem.setDirect(true);
				articleItem.setWord(owner.getDictionary().getEngine().getWordByIndex(position, linkDictId));
				articleItem.prepare();
				articleItem.commit();
				owner.showArticle(articleItem);
	    		break;
			default:
				super.handleMessage(message);
				break;
		}
	}
}
