package com.orange.game.version;

import android.net.Uri;

import com.orange.game.MainActivity;

public class Global {
    public static MainActivity main;

    /**
     * The URL's path below its host, without the leading '/' and the query.
     */
    public static String getPath(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) return "";
        return path.startsWith("/") ? path.substring(1) : path;
    }
}
