/*
 * Serves some http and https page requests with bytes obtained through ResManager, but only while
 * the main activity's isIntercept flag is on and the request is not a POST. interceptRequest
 * filters the path, asks VersionCompare for a version tag, then tries a local copy and then a web
 * fetch. Any null result sends the request back to the default WebView loading.
 */
package com.orange.game.ui;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.orange.game.version.Global;
import com.orange.game.version.ResManager;
import com.orange.game.version.VersionCompare;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VersionWebClient extends WebViewClient {
    private static final String TAG = "VersionWebClient";

    /**
     * Paths in this list are compared exactly with the value from Global.getPath and are never
     * intercepted.
     */
    public static ArrayList<String> exclude = new ArrayList<String>();

    private Map<String, String> responseHeaders = new HashMap<String, String>();
    public VersionWebClient() {
        super();
        // These CORS headers go out with every served response, so script from other origins may
        // read the body.
        responseHeaders.put("Access-Control-Allow-Origin", "*");
        responseHeaders.put("Access-Control-Allow-Headers", "Content-Type");

        exclude.add("style-mobile.css");
        exclude.add("style-desktop.css");
    }
    private WebResourceResponse interceptRequest(WebResourceRequest request){
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        // Any other scheme, such as file or data, returns null and loads normally.
        if (scheme.equals("http") || scheme.equals("https")) {
            String url = Global.getPath(uri.toString());
            // This is a substring test, so a path such as "data/a.json" is also skipped.
            if(url.contains(".js")){
                return null;
            }
            System.out.println("进来了--url--->"+url);
            if (url.isEmpty()) {
                return null;
            }
            if (exclude.indexOf(url) >= 0) {
                return null;
            }
            if (url.indexOf(".php") >= 0) {
                return null;
            }

            // "pass" skips the request; "" means the file is not listed, so the local copy is
            // tried first with a leading slash; any other tag goes straight to getWebRes.
            String version = VersionCompare.getVersion(url);
            //忽略的文件，不做处理
            if (version.equals("pass")) {
                Log.d(TAG, "资源跳过拦截：" + url);
                return null;
            }
            byte[] data = null;

            //文件未在version中定义，直接查找本地资源
            if (version.equals("")) {
                data = ResManager.getRes("/" + url);
                if (data != null) {
                    Log.d(TAG, "从本地加载：" + url);
                } else {
                    Log.d(TAG, "从本地加载失败：" + url);
                }
            }
            // Reached with data still null when the file has a version tag, or when the local
            // lookup found nothing; the full URL, the path and the tag go to getWebRes.
            if (data == null || data.length == 0) {
                data = ResManager.getWebRes(uri.toString(), url, version);
                if (data != null) {
                    Log.d(TAG, "远程加载文件成功："+uri.toString());
                } else {
                    Log.d(TAG, "远程加载文件失败：" + uri.toString());
                }
            }

            if (data == null || data.length == 0) {
                Log.d(TAG, "资源尝试加载失败后跳过拦截：" + url);
                return null;
            }
            // Every served body is labelled text/html in UTF-8 with status 200 "ok", whatever the
            // file type.
            return new WebResourceResponse("text/html", "UTF-8", 200, "ok", responseHeaders, new ByteArrayInputStream(data));
        }
        return null;
    }
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Global.main is set in MainActivity.configFullPackage; POST requests and a null
        // interceptRequest result both get the default handling.
        if (Global.main.isIntercept) {
            if (!request.getMethod().equals("POST")) {
                WebResourceResponse response = interceptRequest(request);
                if (response != null) {
                    return response;
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

}
