package com.evrivo.sound;

import com.evrivo.core.loadbase.DictionaryFileInfo;

public final class SdcSoundSource extends AbstractSoundSource {
  public SdcSoundSource(DictionaryFileInfo info) {
    super(info);
  }

  /**
   * Plays the sound at wordId through the reader. Requires setReader first.
   */
  public final synchronized int playSound(int wordId) {
    return this.reader.playSound(wordId);
  }
}
