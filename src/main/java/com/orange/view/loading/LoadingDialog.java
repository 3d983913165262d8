package com.orange.view.loading;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * The one loading spinner shown while the SDK waits for the channel or the server.
 */
public class LoadingDialog {
    private static Dialog dialog;

    public static void showDialog(Activity activity) {
        if (isShowing()) return;
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void hiddenDialog() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }
}
