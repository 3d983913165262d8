/*
 * Thin wrappers that send verbose and error messages to the Android log under one fixed tag.
 */
package com.orange.core.log;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "orange";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
