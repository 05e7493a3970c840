/*
 * Finds a word's index in a sound reader, attached by setReader, for one dictionary file.
 * findIndex normalizes the text first. For non-Chinese dictionaries it tries the exact form and
 * then an accent-stripped form. For Chinese ones it tries each tab-separated token in turn.
 * findWordIndex wraps that lookup and flags the given WordItem on a hit, while subclasses build
 * playback or file caching on the shared reader.
 */
package com.evrivo.sound;

import com.evrivo.core.Index;
import com.evrivo.core.AppUtils;
import com.evrivo.core.WordItem;
import com.evrivo.core.loadbase.DictionaryFileInfo;
import com.evrivo.core.loadbase.DictionaryType;
import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.wrappers.sound.SoundApi;

import java.io.IOException;
import java.util.regex.Pattern;

public class AbstractSoundSource implements SoundResource {
  protected SoundApi reader;
  protected DictionaryFileInfo dictionaryFile;
  private AccentStripper accentStripper;
  private Pattern tabPattern = Pattern.compile("\t");
  /**
   * -1 means not yet computed, so if languageIdOf itself returns -1 it is recomputed on every
   * call.
   */
  private int cachedLanguageId = -1;

  public AbstractSoundSource(DictionaryFileInfo info) {
    this.dictionaryFile = info;
    this.accentStripper = new AccentStripper();
  }

  public final int getLanguageId() {
    if (this.cachedLanguageId == -1) {
      this.cachedLanguageId = AppUtils.languageIdOf(AppUtils.cleanName(this.dictionaryFile.name));
    }
    return this.cachedLanguageId;
  }

  /**
   * Marks the word as having sound only when the lookup hits and word is non-null.
   */
  public final synchronized int findWordIndex(WordItem word, String text) {
    int wordIndex = this.findIndex(text);
    if (wordIndex != -1 && word != null) {
      word.markHasSound();
    }
    return wordIndex;
  }

  public final void setReader(SoundApi reader) {
    this.reader = reader;
  }

  /**
   * Pattern.split drops trailing empty strings, so "a\tb\t" gives two tokens.
   */
  protected final String[] splitTabs(String str) {
    return this.tabPattern.split(str);
  }

  protected final int getLanguageCode() {
    return Index.byLanguage(this.dictionaryFile.language).getId();
  }

  /**
   * Gives -1 when no reader is attached, text is null, nothing matches or the reader throws
   * IOException.
   */
  protected final int findIndex(String text) {
    if (this.reader == null || text == null) {
      return -1;
    }
    String normalized = AppUtils.normalize(text, false);
    int result = -1;
    try {
      if (this.getLanguageCode() != Index.Chinese.getId()) {
        result = reader.findWord(normalized);
        // retry without accents when the exact form is not found
        if (result == -1 && AccentStripper.indexOfAccent(normalized) != -1) {
          // For example, "café" missing from the reader is retried as "cafe".
          String stripped = this.accentStripper.stripAccents(normalized);
          result = this.reader.findWord(stripped);
        }
      } else {
        String[] tokens = this.splitTabs(normalized);
        // The first token that hits is returned at once; if none hits, result keeps the last
        // token's -1.
        for (String token : tokens) {
          result = this.reader.findWord(token);
          if (result != -1) {
            return result;
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return result;
  }

  public final DictionaryType getDictionaryType() {
    return this.dictionaryFile.type;
  }

  public final synchronized IDictionaryInfo getDictionaryInfo() {
    return this.reader.getDictionaryInfo();
  }

  @Override
  public void close() {
    if (this.reader != null) {
      synchronized (this.reader) {
        try {
          this.reader.close();
        } catch (sldExceptionResource e) {
          e.printStackTrace();
        }
      }
    }
  }
}
