/*
 * Back and forward history over arbitrary objects, in which index marks the current entry.
 */
package com.evrivo.core.history;

import java.util.ArrayList;
import java.util.List;

public final class NavigationStack {
  private List entries = new ArrayList();
  private int index = 0;

  // Adding an entry drops everything after the current position
  public final void push(Object o) {
    // Example: with [a, b, c] and index 1 after one back step, pushing d gives [a, b, d] and index
    // 2.
    if (this.entries.size() > this.index + 1) {
      this.entries.subList(this.index + 1, this.entries.size()).clear();
    }
    this.entries.add(o);
    this.index = (this.entries.size() - 1);
  }

  public final boolean hasForward() {
    return this.index < this.entries.size() - 1;
  }

  public final Object forward() {
    return hasForward() ? this.entries.get(++this.index) : null;
  }

  public final boolean hasBack() {
    return this.index > 0;
  }

  public final Object back() {
    return hasBack() ? this.entries.get(--this.index) : null;
  }

  /**
   * On an empty stack this returns null, and with index 0 both hasBack and hasForward are false.
   */
  public final Object current() {
    return this.entries.isEmpty() ? null : this.entries.get(this.index);
  }

  public final void clear() {
    this.entries.clear();
    this.index = 0;
  }
}
