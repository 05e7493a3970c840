/*
 * Base for a search: text, mode and priority in public mutable fields, with subclasses defining
 * progress reporting and execution.
 */
package com.evrivo.core.search;

public abstract class SearchRequest {
  public SearchMode mode;
  public String text;
  public int priority;

  public SearchRequest(String text, SearchMode mode, int priority) {
    this.text = text;
    this.mode = mode;
    this.priority = priority;
  }

  public abstract void onProgress(int percentage);

  public abstract void execute();
}
