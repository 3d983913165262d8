package com.orange.game.version;

import com.orange.core.utils.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The game's files cached under resPath: resPath/path for files outside the version table,
 * resPath/version/path for each version of a listed file.
 */
public class ResManager {
    public static String resPath;

    /**
     * The bytes of that file under resPath, null when absent.
     */
    public static byte[] getRes(String path) {
        File file = new File(resPath, path);
        if (!file.isFile()) return null;
        try {
            return CommonUtils.readAll(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The copy cached at that version, else downloaded and cached; null when the download fails.
     */
    public static byte[] getWebRes(String fullUrl, String path, String version) {
        String cachePath = version + "/" + path;
        byte[] data = getRes(cachePath);
        if (data != null) return data;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            data = CommonUtils.readAll(connection.getInputStream());
            File file = new File(resPath, cachePath);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}
