/*
 * Builds the response URIs the messenger service sends back. Each has scheme response, authority
 * drminfo and a single query parameter, either licensed or error.
 */
package com.evrivo.migration;

import android.net.Uri;

public final class ResponseUris {
    
    public static String drmServiceName = ".ADrmInformerService";

    /**
     * For example, errorUri(32001) builds scheme response, authority drminfo and query
     * error=32001.
     */
    public static Uri errorUri(int errorCode) {
        Uri.Builder builder = new Uri.Builder();
        builder
            .scheme("response")
            .authority("drminfo")
            .appendQueryParameter("error", String.valueOf(errorCode));
        return builder.build();
    }
    
    public static Uri licensedUri(boolean licensed) {
        Uri.Builder builder = new Uri.Builder();
        builder
            .scheme("response")
            .authority("drminfo")
            .appendQueryParameter("licensed", String.valueOf(licensed));
        return builder.build();
    }

}
