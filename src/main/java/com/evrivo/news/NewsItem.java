/*
 * In-memory copy of one news row. All fields except the read mark are fixed at construction, as
 * from a row of NewsManager.getNewsCursor.
 */
package com.evrivo.news;

/**
 * One news entry as stored in the news table: date in milliseconds, body as HTML.
 */
public final class NewsItem {

    public NewsItem(int id, long date, String body, String title, String locale, boolean read) {
        this.id = id;
        this.date = date;
        this.body = body;
        this.title = title;
        this.read = read;
    }

    public final int getId() {
        return id;
    }

    public final long getDate() {
        return date;
    }

    public final String getBody() {
        return body;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isRead() {
        return read;
    }

    /**
     * Changes only this object; NewsManager.updateItem must be called to store is_read as 1.
     */
    public final void markRead() {
        read = true;
    }

    private final int id;
    private final long date;
    private final String body;
    private final String title;
    private boolean read;
}
