package com.evrivo.sound;

import com.evrivo.core.loadbase.DictionaryFileInfo;

public final class SdcSoundSource extends AbstractSoundSource {
  public SdcSoundSource(DictionaryFileInfo info) {
    super(info);
  }

  /**
   * Passes the id to the reader's getFrequencyOf. Requires setReader first.
   */
  public final synchronized int lookupIndex(int wordId) {
    return this.reader.getFrequencyOf(wordId);
  }
}
