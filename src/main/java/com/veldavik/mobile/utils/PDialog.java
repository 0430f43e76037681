/*
 * AlertDialog with an OK button and an optional Cancel button whose clicks run okCallback and
 * cancelCallback. The buttons are created with null listeners and get their real click listeners
 * only in show, after super.show has built the views. The callbacks must therefore be set before
 * show. Unless manuallyDismissDialog is set, each click dismisses the dialog before running its
 * callback.
 */
package com.veldavik.mobile.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;

public class PDialog extends AlertDialog {

    public Runnable okCallback, cancelCallback;
    public boolean manuallyDismissDialog, shouldStackButtons;

    public PDialog(Context context, String title, String message) {
        super(context);
        setTitle(title);
        setMessage(message);
        setPositiveButtonText(context.getString(android.R.string.ok));
    }

    public void setPositiveButtonText(String text) {
        setButton(BUTTON_POSITIVE, text, (OnClickListener) null);
    }

    public void setNegativeButtonText(String text) {
        setButton(BUTTON_NEGATIVE, text, (OnClickListener) null);
    }

    @Override
    public void show() {
        super.show();
        // getButton gives null before the dialog is shown, so these must follow super.show. They
        // replace the default listener, which is why dismissing is done by hand in onClick.
        onClick(BUTTON_POSITIVE, okCallback);
        onClick(BUTTON_NEGATIVE, cancelCallback);
        if (shouldStackButtons) {
            ((LinearLayout) getButton(BUTTON_POSITIVE).getParent()).setOrientation(LinearLayout.VERTICAL);
        }
    }

    private void onClick(int button, Runnable callback) {
        getButton(button).setOnClickListener(view -> {
            // With manuallyDismissDialog set, the dialog stays open and the callback must close
            // it.
            if (!manuallyDismissDialog) {
                dismiss();
            }
            if (callback != null) {
                callback.run();
            }
        });
    }
}
