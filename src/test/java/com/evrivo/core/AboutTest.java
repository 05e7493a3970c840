/*
 * Checks, under Robolectric, the about page's HTML, the help URL, how BrowserLauncher opens URLs,
 * and how an AppController on the sample base serves pictures. Pictures are checked two ways.
 * ImageProvider streams are compared byte for byte with a stub PNG. A BitmapCache is queried
 * through its Messenger, and its reply arrives on the main looper and must equal the cache's own
 * entry.
 */
package com.evrivo.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.evrivo.noreg.merriam_webster.base_0289.english_english.LookupTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aboutPageShowsBrandAndVersion() {
        // Runs AsyncTask work inline, so the HTML is built during setup; the idle then delivers
        // what was posted before webView is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AboutPage page = Robolectric.buildActivity(AboutPage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String html = shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h2>English Dictionary</h2>") && html.contains("Version 1.0<"));
        assertFalse(html, html.contains("%brand_name%") || html.contains("$[VERSION_NUMBER]"));
    }

    @Test
    public void helpUrlAndSanitisedUri() {
        String url = BrowserLauncher.getHelpUrl(app);
        assertEquals("http://go.vendor.example/fcgid/go.fcg?shell=1&base=0289&lang=en", url);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With activity checking on, an intent that no activity resolves cannot start. The null
        // result shows openUrl then starts nothing and lets no exception out.
        shadowOf(app).checkActivities(true);
        BrowserLauncher.openUrl(activity, url);
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(app).checkActivities(false);
        // The space and both non-ASCII characters must be dropped from the URI, leaving the data
        // string checked below.
        BrowserLauncher.openUrl(activity, "http://go.vendor.example/help page?q=\u0434a\u00ff");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://go.vendor.example/helppage?q=a", intent.getDataString());
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies in 1024-byte chunks until read returns -1.
        for (int n; (n = in.read(buffer)) != -1;)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    @Test
    public void picturesFromTheDictionary() throws Exception {
        LookupTest.install();
        AppController controller = new AppController(app);
        byte[] png = Files.readAllBytes(new File("stubs/data/engl0289_1.png").toPath());

        ImageProvider source = controller.getImageProvider();
        // Ids 1 and 7_0_1 must give the stub PNG, while plain 7 gives no stream.
        assertArrayEquals(png, read(source.openStream("1")));
        assertNull(source.openStream("7"));
        assertArrayEquals(png, read(source.openStream("7_0_1")));

        final Object[] reply = new Object[1];
        // The message has what 0 and arg1 1. The handler keeps obj only for replies whose what is
        // 1, and the entry is later looked up under 1.
        Message request = Message.obtain(null, 0, 1, 0);
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                reply[0] = message.what == 1 ? message.obj : null;
            }
        });
        BitmapCache cache = new BitmapCache(controller.getDictionary().getEngine(), 50, 1f);
        cache.getMessenger().send(request);
        // Up to 200 rounds of 10 ms, idling the main looper so the Handler bound to it receives
        // the reply.
        for (int i = 0; i < 200 && reply[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(reply[0] instanceof BitmapDrawable);
        assertEquals(reply[0], cache.getCached(1));
    }
}
