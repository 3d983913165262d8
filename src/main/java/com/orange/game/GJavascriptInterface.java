/*
 * Exposes one script-callable method that wraps a URL string in a view intent and starts it from
 * the stored context, so page script can open links outside the WebView.
 */
package com.orange.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

public class GJavascriptInterface {

    private Context context;

    public GJavascriptInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

}
