/*
 * Collects text and listeners through the Builder; show then builds an AlertDialog that back and
 * outside touches cannot cancel. It replaces each button's click handler with one that asks the
 * listener first. The dialog is kept so dismiss can close it later.
 */
package com.orange.view.alert;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * A message with up to two buttons; a button's listener decides whether the dialog closes.
 */
public class UIAlertDialog {
    private String message;
    private String submitText;
    private String cancelText;
    private DialogItemClickListener submitListener;
    private DialogItemClickListener cancelListener;
    private AlertDialog dialog;

    public interface DialogItemClickListener {
        /**
         * True dismisses the dialog.
         */
        boolean onClick(UIAlertDialog dialog);
    }

    public void show(Activity activity) {
        // The buttons get null listeners here; their real handlers are set after show, once
        // getButton can return them.
        dialog = new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(submitText, null).setNegativeButton(cancelText, null).show();
        bind(AlertDialog.BUTTON_POSITIVE, submitListener);
        bind(AlertDialog.BUTTON_NEGATIVE, cancelListener);
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Setting the click listener on the Button itself bypasses the default handler, which would
     * dismiss the dialog on any click.
     */
    private void bind(int which, final DialogItemClickListener listener) {
        dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A button with no listener closes the dialog; a listener that returns false keeps
                // it open.
                if (listener == null || listener.onClick(UIAlertDialog.this)) dismiss();
            }
        });
    }

    public static class Builder {
        private final UIAlertDialog alert = new UIAlertDialog();

        public Builder setMessage(String message) {
            alert.message = message;
            return this;
        }

        public Builder setSubmitClickListener(String text, DialogItemClickListener listener) {
            alert.submitText = text;
            alert.submitListener = listener;
            return this;
        }

        public Builder setCancelClickListener(String text, DialogItemClickListener listener) {
            alert.cancelText = text;
            alert.cancelListener = listener;
            return this;
        }

        public UIAlertDialog build() {
            return alert;
        }
    }
}
