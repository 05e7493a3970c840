/*
 * Keeps at most one sound source per language id, each built from a dictionary file. openSource
 * picks a reader class by dictionary type, opens it, and wraps it in SoundFileCache for PRC or
 * SdcSoundSource for SDC. A reader that fails to open is dropped, and a language already present
 * is not opened again. closeAll closes every source and empties the map.
 */
package com.evrivo.sound;

import android.content.Context;
import android.os.Handler;

import com.evrivo.core.AppState;
import com.evrivo.core.DataPaths;
import com.evrivo.core.Index;
import com.evrivo.core.OpenCallback;
import com.evrivo.core.loadbase.DictionaryFileInfo;
import com.evrivo.core.loadbase.DictionaryType;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldExceptionStr;
import com.evrivo.wrappers.sound.CoreSound;
import com.evrivo.wrappers.sound.JniEngineWrapper;
import com.evrivo.wrappers.sound.NativeSound;
import com.evrivo.wrappers.sound.SoundApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SoundSourceManager {
  private Context context;
  private Handler handler;
  /**
   * Keyed by Index.byLanguage(language).getId() as a boxed Integer; the values are
   * AbstractSoundSource.
   */
  private Map sources;

  public SoundSourceManager(Context ctx, Handler h) {
    this.context = ctx;
    this.handler = h;
    this.sources = new HashMap(2);
  }

  public final AbstractSoundSource getSource(int languageId) {
    return (AbstractSoundSource) this.sources.get(languageId);
  }

  /**
   * Clearing after closing lets openSource reopen the same languages later.
   */
  public final void closeAll() {
    Iterator allSources = this.sources.values().iterator();
    while (allSources.hasNext()) {
      AbstractSoundSource s = (AbstractSoundSource) allSources.next();
      s.close();
    }
    this.sources.clear();
  }

  public final void openSource(DictionaryFileInfo info) {
    if (info == null) return;
    int langId = Index.byLanguage(info.language).getId();
    if (this.sources.containsKey(langId)) {
      return;
    }
    SoundApi api = null;
    AbstractSoundSource source = null;

    switch (info.type) {
      case PRC:
        // PRC uses NativeSound when AppState reports loaded, else CoreSound.
        api = AppState.isLoaded() ? new NativeSound() : new CoreSound();
        break;
      case SDC:
        api = new JniEngineWrapper(this.handler, this.context);
        break;
      default:
        break;
    }

    try {
      Context ctx = this.context;
      String path = info.getPath(ctx);
      path = DataPaths.resolve(ctx, path);
      // Only PRC readers get an OpenCallback.
      OpenCallback callback = info.type == DictionaryType.PRC ? new OpenCallback() : null;
      api.open(path, info.name, null, callback);
    } catch (sldExceptionResource e) {
      // A reader that did not open is not kept for the language.
      e.printStackTrace();
      return;
    } catch (sldExceptionStr e) {
      e.printStackTrace();
      return;
    }

    switch (info.type) {
      case PRC:
        source = new SoundFileCache(info, this.context);
        break;
      case SDC:
        source = new SdcSoundSource(info);
        break;
      default:
        break;
    }

    if (source != null) {
      source.setReader(api);
      this.sources.put(langId, source);
      return;
    }

    // When no source type matches, the opened reader is closed instead of kept.
    try {
      api.close();
    } catch (sldExceptionResource e) {
      e.printStackTrace();
    }
  }

  /**
   * Compares getLanguageId, which is derived from the file name rather than the map key; scans in
   * HashMap order and returns the first match or null.
   */
  public final AbstractSoundSource findByLanguage(int langId) {
    Iterator iter = this.sources.values().iterator();

    while (iter.hasNext()) {
      AbstractSoundSource src = (AbstractSoundSource) iter.next();
      if (langId == src.getLanguageId()) {
        return src;
      }
    }

    return null;
  }
}
