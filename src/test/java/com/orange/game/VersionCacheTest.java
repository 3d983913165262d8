/*
 * Feeds hand-built GET requests to the WebView client's shouldInterceptRequest and checks which
 * game files it answers once the page passes a version table to "Version".setVersion. Files come
 * from the server's folder and are kept per version, and a file under ResManager.resPath is served
 * even though no table lists it.
 */
package com.orange.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.orange.game.version.ResManager;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

public class VersionCacheTest extends AppTest {
    private static final String GAME = "http://127.0.0.1:18080/game/";

    /**
     * Returns the body the client answers with, or null when it leaves the load to the WebView.
     */
    private String get(final String url) throws Exception {
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        WebResourceResponse response = shadowOf(webView()).getWebViewClient().shouldInterceptRequest(webView(), request);
        return response == null ? null : new String(response.getData().readAllBytes(), "UTF-8");
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    @Test
    public void servesListedFilesFromCacheByVersion() throws Exception {
        write(new File(files, "game/a.png"), "a1");
        write(new File(files, "game/b.js"), "b");
        write(new File(files, "game/c.png"), "c");
        write(new File(ResManager.resPath, "game/local.png"), "local");
        assertNull("nothing is intercepted before the version table", get(GAME + "a.png"));
        // With this table a.png at version 1 is served, while b.js, c.png marked "pass" and
        // gone.png, which the server lacks, are not.
        js("Version", "setVersion", "{\"game/a.png\":\"1\",\"game/b.js\":\"1\",\"game/c.png\":\"pass\",\"game/gone.png\":\"1\"}");
        // The query string does not stop a.png from matching its table entry.
        assertEquals("a1", get(GAME + "a.png?t=1"));
        assertNull(get(GAME + "b.js"));
        assertNull(get(GAME + "c.png"));
        assertNull(get(GAME + "gone.png"));
        write(new File(files, "game/a.png"), "a2");
        // The server now holds a2 but the version is still 1, so the kept copy a1 answers.
        assertEquals("a1", get(GAME + "a.png"));
        js("Version", "setVersion", "{\"game/a.png\":\"2\"}");
        // Raising the version to 2 fetches the new content.
        assertEquals("a2", get(GAME + "a.png"));
        assertEquals("local", get(GAME + "local.png"));
    }

    @Test
    public void pageFinishedHidesBackground() {
        WebViewClient client = shadowOf(webView()).getWebViewClient();
        client.onPageFinished(webView(), GAME);
        assertEquals(View.GONE, activity.findViewById(R.id.gameBg).getVisibility());
    }
}
