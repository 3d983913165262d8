package com.orange.game.version;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the page's version table (path to version) and turns on the resource interception.
 */
public class VersionCompare {
    private static volatile Map<String, String> versions = new HashMap<String, String>();

    @JavascriptInterface
    public void setVersion(String json) {
        Map<String, String> table = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        versions = table != null ? table : new HashMap<String, String>();
        Global.main.isIntercept = true;
    }

    /**
     * The version of that path, "" when the table does not list it.
     */
    public static String getVersion(String path) {
        String version = versions.get(path);
        return version == null ? "" : version;
    }
}
