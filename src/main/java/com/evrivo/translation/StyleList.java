/*
 * Collects StyleEntry objects in insertion order, along with an integer position that callers set
 * and read.
 */
package com.evrivo.translation;

import com.evrivo.translation.model.StyleEntry;

import java.util.ArrayList;
import java.util.List;

public final class StyleList {
  private List entries = new ArrayList(3);
  private int position;

  public final int getPosition() {
    return this.position;
  }

  public final void setPosition(int position) {
    this.position = position;
  }

  public final void addEntry(StyleEntry entry) {
    this.entries.add(entry);
  }
}
