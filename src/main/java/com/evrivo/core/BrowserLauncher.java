/*
 * Builds a help page address from publisher, base and language values, and opens any address in
 * whatever app handles a view intent after filtering its characters.
 */
package com.evrivo.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class BrowserLauncher
{
    // Drops spaces and characters outside the Latin-1 range
    private static Uri sanitizeUri(Uri inputUrl)
    {
        // Kept characters are packed at the front of the buffer and count tracks how many, so the
        // new string is the first count characters; for example "a b" becomes "ab".
        char[] characters = new char[inputUrl.toString().length()];
        int count = 0;
        for (int i = 0; i < inputUrl.toString().length(); i++)
        {
            if (inputUrl.toString().charAt(i) < 255 && inputUrl.toString().charAt(i) != ' ')
            {
                characters[count++] = inputUrl.toString().charAt(i);
            }
        }
        return Uri.parse(new String(characters, 0, count));
    }

    public static String getHelpUrl(Context context)
    {
        Publisher publisher = Publisher.find(AppUtils.getPublisherKey(context));
        // The shell slot is left empty when no publisher matches the stored key, and the base id
        // loses its first two characters, so it must be at least two characters long or substring
        // throws.
        return String.format("http://go.vendor.example/fcgid/go.fcg?shell=%s&base=%s&lang=%s", (publisher != null
                ? publisher.getShellId() : ""), AppUtils.getBaseId(context).substring(2), AppState.getCurrentLanguage().getCode());
    }

    public static void openUrl(Context context, String url)
    {
        final Uri uri = Uri.parse(url);
        final Intent i = new Intent(Intent.ACTION_VIEW);
        // The address is parsed once, turned back into text for filtering, and parsed again inside
        // sanitizeUri.
        i.setData(sanitizeUri(uri));
        try
        {
            // If no installed app can handle the intent, the exception is swallowed and the call
            // returns with nothing opened and no signal to the caller.
            context.startActivity(i);
        }
        catch (ActivityNotFoundException ignore)
        {
        }
    }
}
