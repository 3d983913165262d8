/*
 * Two helpers: one checks that the channel's string resources exist and are filled in, warning in
 * the log and in a dialog on the game activity; the other drains an input stream into a byte
 * array.
 */
package com.orange.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.orange.core.log.LogUtils;
import com.orange.view.alert.UIAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CommonUtils {

    /**
     * Each name must be a non-empty string resource; the missing ones are logged and shown.
     */
    public static void checkChannelResources(String... names) {
        Context context = ContextUtil.getApplicationContext();
        StringBuilder missing = new StringBuilder();
        for (String name : names) {
            // The lookup is by name at run time, and getIdentifier gives 0 when no string resource
            // of that name exists.
            int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            if (id == 0 || TextUtils.isEmpty(context.getString(id))) missing.append(name).append(' ');
        }
        // Nothing is shown when every name passes, including when no names are passed.
        if (missing.length() == 0) return;
        String message = "缺少渠道参数: " + missing.toString().trim();
        LogUtils.e(message);
        new UIAlertDialog.Builder().setMessage(message).setSubmitClickListener("确定", null)
                .build().show(ContextUtil.getGameActivity());
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The loop stops when read returns -1 at the end of the stream; the buffer size only
            // sets the chunk size.
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
