package com.orange.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.orange.core.log.LogUtils;
import com.orange.view.alert.UIAlertDialog;

public class CommonUtils {

    /**
     * Each name must be a non-empty string resource; the missing ones are logged and shown.
     */
    public static void checkChannelResources(String... names) {
        Context context = ContextUtil.getApplicationContext();
        StringBuilder missing = new StringBuilder();
        for (String name : names) {
            int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            if (id == 0 || TextUtils.isEmpty(context.getString(id))) missing.append(name).append(' ');
        }
        if (missing.length() == 0) return;
        String message = "缺少渠道参数: " + missing.toString().trim();
        LogUtils.e(message);
        new UIAlertDialog.Builder().setMessage(message).setSubmitClickListener("确定", null)
                .build().show(ContextUtil.getGameActivity());
    }
}
