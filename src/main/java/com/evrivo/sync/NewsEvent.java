/*
 * Declares five named constants for news and banner viewing and clicking events.
 */
package com.evrivo.sync;

public enum NewsEvent
{
    AllNewsViewed,
    BannerViewed,
    NewsViewed,
    BannerClicked,
    NewLinkClicked;
}
