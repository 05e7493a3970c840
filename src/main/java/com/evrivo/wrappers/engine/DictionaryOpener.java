package com.evrivo.wrappers.engine;

/**
 * JNIEngine's open reports a nonzero native result as an undeclared exception.
 */
public interface DictionaryOpener {
  /**
   * Opens the dictionary by its ffd filename.
   * When flags == 0 it means that the ffd parameter is the
   * base folder of the dictionary.
   */
  void open(String ffd, String ffi, String soundBasePath, long flags);
}
