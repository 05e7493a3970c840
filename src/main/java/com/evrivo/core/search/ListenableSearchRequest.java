/*
 * Search request that forwards progress and execution to an optional listener. Without a listener
 * both calls do nothing; otherwise whichever listener is set at call time receives them.
 */
package com.evrivo.core.search;

import com.evrivo.core.SearchListener;

public final class ListenableSearchRequest extends SearchRequest {
  private SearchListener listener;

  public ListenableSearchRequest(String text, SearchMode mode, int priority) {
    super(text, mode, priority);
  }

  @Override
  public final void onProgress(int percentage) {
    if (this.listener != null)
      this.listener.onProgress(percentage);
  }

  @Override
  public final void execute() {
    if (this.listener != null)
      this.listener.onExecute();
  }

  public final void setListener(SearchListener listener) {
    this.listener = listener;
  }
}
