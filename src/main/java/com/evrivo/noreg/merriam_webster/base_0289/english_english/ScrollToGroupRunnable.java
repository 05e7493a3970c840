/*
 * Runnable that selects one group position in the news activity's expandable list;
 * NewsExpandableAdapter posts it after a delay when a group expands.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

final class ScrollToGroupRunnable implements Runnable {
    ScrollToGroupRunnable(NewsExpandableAdapter newsexpandableadapter, int position) {
        adapter = newsexpandableadapter;
        this.position = position;
    }

    @Override
    public final void run() {
        adapter.activity.getExpandableListView().setSelection(position);
    }

    final NewsExpandableAdapter adapter;
    final int position;
}
