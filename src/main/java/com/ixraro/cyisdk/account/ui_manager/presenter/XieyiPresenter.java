/*
 * Fetches the agreement text from a URL on a new background thread and posts the result to the
 * dialog through a main-looper Handler. The dialog receives a success flag and the text, or false
 * and null.
 */
package com.ixraro.cyisdk.account.ui_manager.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixraro.cyisdk.account.ui_manager.ui.XieyiDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Downloads the agreement text off the main thread and hands it to the dialog on the main thread.
 */
public class XieyiPresenter {
    private final XieyiDialog xieyiDialog;
    /**
     * Bound to the main looper, so dealShowXieyi always runs on the UI thread whichever thread
     * calls getXieyi.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public XieyiPresenter(Context context, XieyiDialog xieyiDialog) {
        this.xieyiDialog = xieyiDialog;
    }

    public void getXieyi(final Context context, final String url) {
        // Each call starts its own thread; nothing cancels or joins it.
        new Thread() {
            @Override
            public void run() {
                String text = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // HttpURLConnection throws IOException here for error responses, so text stays
                    // null and the dialog is told of failure.
                    try (InputStream is = conn.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = is.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                        // The body is decoded as UTF-8 whatever charset the response declares.
                        text = new String(out.toByteArray(), StandardCharsets.UTF_8);
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A final copy, because the anonymous Runnable can only capture final locals.
                final String xieyi = text;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body still counts as success with "".
                        xieyiDialog.dealShowXieyi(context, xieyi != null, xieyi);
                    }
                });
            }
        }.start();
    }
}
