package com.orange.game.version;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
            return readAll(new FileInputStream(file));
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
            data = readAll(connection.getInputStream());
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

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
