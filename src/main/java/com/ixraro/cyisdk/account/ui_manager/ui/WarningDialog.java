/*
 * Shows a system alert with a warning icon; only the positive button reaches the callback, and
 * onError is never called here.
 */
package com.ixraro.cyisdk.account.ui_manager.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixraro.cyisdk.account.ui_manager.util.NewAccountCallback;
import com.ixraro.cyisdk.core.utils.ResourcesUtil;

/**
 * Asks before going on: ok calls the callback's onSuccess; either button closes it.
 */
public class WarningDialog {
    /**
     * The dialog shows as soon as it is constructed, so the object itself need not be kept.
     */
    public WarningDialog(Context context, String title, String message, String ok, String cancel,
                         final NewAccountCallback callback) {
        new AlertDialog.Builder(context)
                .setIcon(ResourcesUtil.getMipmap("icon_warning"))
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result is always 0 and the message is the ok label.
                        callback.onSuccess(0, ok);
                    }
                })
                .setNegativeButton(cancel, null)
                .show();
    }
}
