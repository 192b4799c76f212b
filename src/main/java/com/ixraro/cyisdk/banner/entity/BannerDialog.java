package com.ixraro.cyisdk.banner.entity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixraro.cyisdk.core.callback.ISDKMsgCallback;
import com.ixraro.cyisdk.core.utils.SPUtils;
import com.ixraro.cyisdk.core.utils.SystemUtils;
import com.ixraro.cyisdk.mbi.manager.MBILogManager;
import com.ixraro.isdk.banner.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Shows banners one at a time in its own full-screen dialog. bitmap holds the image on screen and
 * nextBitmap the preloaded next one. Closing the last banner stores the date and the checkbox
 * state, then dismisses.
 */
public class BannerDialog extends Dialog {
    Dialog dialog;
    ImageView imgView;
    private ImageView button;
    CheckBox cb;
    boolean isChecked;

    String imageUrl = "http://www.hkstv.hk:8080/adver/picture/2014/5/0c64828b-8e37-4d11-8a58-880382981731.jpg";
    String url[] = {"url",
            "http://pic10.nipic.com/20101014/4768360_230901509000_2.jpg",
            "http://pic5.nipic.com/20100121/4183722_103138000079_2.jpg",
            "http://pic4.nipic.com/20091104/2645351_152840096265_2.jpg"

    };
    Bitmap bitmap = null;
    Bitmap firstBitmap = null;
    Bitmap nextBitmap = null;
    /**
     * Index of the banner on screen. It only increases, in handler message 1.
     */
    int closeTimes = 0;
    /**
     * Set on every close and cleared when a prefetch of the banner after the one on screen starts.
     * A prefetch that finishes while it is true is the on-screen banner's image and is shown at
     * once.
     */
    boolean isOver = false;
    /** The URL that nextBitmap is being loaded from, or null when no prefetch is under way. */
    String loadingUrl = null;
    Banner banners[];

    // 0: first banner loaded, 1: advance to next banner, 2: next banner loaded
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Forced banners hide the checkbox, so their display cannot be opted out of.
                if (!banners[closeTimes].getIsForced()) {
                    cb.setVisibility(View.VISIBLE);
                } else {
                    cb.setVisibility(View.GONE);
                }
                // Keeps the first image reachable so the close handler can recycle it after the
                // swap.
                firstBitmap = bitmap;
                imgView.setImageBitmap(firstBitmap);
            }
            if (msg.what == 1) {
                closeTimes++;
                if (!banners[closeTimes].getIsForced()) {
                    cb.setVisibility(View.VISIBLE);
                } else {
                    cb.setVisibility(View.GONE);
                }
                imgView.setImageBitmap(bitmap);

            }
            if (msg.what == 2) {
                imgView.setImageBitmap(bitmap);
                // The image a close waited for has come: the prefetch that the close left out
                // starts now.
                if (isOver && closeTimes + 1 < banners.length) {
                    isOver = false;
                    returnBitMap1(banners[closeTimes + 1].getUrl());
                }
            }
        }
    };

    public BannerDialog(final Context context, final Banner[] banner, final ISDKMsgCallback bannerCallback) {
        super(context);
        this.dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        this.dialog.show();
        this.dialog.getWindow().setContentView(R.layout.dialog_main_info);
        this.imgView = dialog.findViewById(R.id.imgview);
        this.button = dialog.findViewById(R.id.buttonclose);
        cb = dialog.findViewById(R.id.checkbox);
        banners = banner;
        // The first banner is required; without it the dialog is dismissed at once.
        if (banners != null && banners.length > 0 && banners[0] != null) {
            returnBitMap(banners[0].getUrl());
        } else {
            Log.e("banner", "banners is null or banners[0] is null ");
            dialog.dismiss();
        }
        // Preloads the second banner into nextBitmap so the first close can swap without waiting.
        if (banners != null && banners.length > 1 && banners[1] != null) {
            returnBitMap1(banners[1].getUrl());
        }

        imgView.setClickable(false);
        if (imgView != null) {
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "click png", Toast.LENGTH_LONG)
                            .show();
                    MBILogManager.printBannerClickLog(context,
                            "",
                            SPUtils.getCYIDSP(context),
                            banners[closeTimes].getId() + "");

                    // type 3 hands game data to the callback, type 2 opens a link
                    if (banners[closeTimes].getType() == 3) {
                        bannerCallback.getMsg(banners[closeTimes].getGameJson());
                    } else if (banner[closeTimes].getType() == 2) {
                        Log.e("banner", "click url: "
                                + banners[closeTimes].getClickUrl());
                        SystemUtils.openUrl(context,
                                banners[closeTimes].getClickUrl());
                    }
                }
            });
        } else {
            Log.e("demo", "---------------------------imageView is null");
        }
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // True when the banner on screen still waits for its image: this close leaves
                    // that download behind.
                    boolean waiting = isOver && loadingUrl != null;
                    isOver = true;
                    isChecked = cb.isChecked();
                    // With three banners: close 0 shows banner 1 and, once its image has come,
                    // starts loading banner 2; close 1 shows banner 2 with no prefetch; close 2
                    // reaches the else branch and dismisses.
                    if (closeTimes < banners.length - 1) {
                        // bitmap must be repointed before message 1 is posted, because the handler
                        // displays whatever bitmap holds when it runs.
                        bitmap = nextBitmap;
                        if (closeTimes + 2 < banners.length && loadingUrl == null) {
                            isOver = false;
                            returnBitMap1(banners[closeTimes + 2].getUrl());
                        }
                        handler.sendEmptyMessage(1);
                        if (waiting) {
                            returnBitMap1(banners[closeTimes + 1].getUrl());
                        }

                        // The first image is recycled only after bitmap and the view no longer
                        // refer to it.
                        imgView.setImageBitmap(bitmap);
                        if (firstBitmap != null) {
                            firstBitmap.recycle();
                            firstBitmap = null;
                        }
                    } else {
                        if (bitmap != null) {
                            bitmap.recycle();
                            bitmap = null;
                        }
                        if (nextBitmap != null) {
                            nextBitmap.recycle();
                            nextBitmap = null;
                        }

                        // commit writes synchronously before the dialog closes.
                        SharedPreferences sp = context.getSharedPreferences(
                                "show_Banner", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putInt("date", SystemUtils.getDate());
                        editor.putBoolean("show", isChecked);
                        editor.commit();
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    public void returnBitMap(final String url) {
        // A null or empty URL still posts message 0, so checkbox visibility is set even without an
        // image.
        if (url == null || url.equals("")) {
            handler.sendEmptyMessage(0);
            return;
        }
        new Thread() {
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    if (myFileUrl == null) {
                        throw new MalformedURLException(url);
                    }
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Posted even when the download failed; bitmap may then be null, which leaves the
                // view empty.
                handler.sendEmptyMessage(0);
            }

        }.start();
    }

    /**
     * Loads into nextBitmap for the next close; nextBitmap stays null until the image has come, and
     * when it can't be had. A null or empty URL posts message 2, which redisplays the current
     * bitmap.
     */
    public void returnBitMap1(final String url) {
        nextBitmap = null;
        loadingUrl = null;
        if (url == null || url.equals("")) {
            handler.sendEmptyMessage(2);
            return;
        }
        loadingUrl = url;
        new Thread() {
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    if (myFileUrl == null) {
                        throw new MalformedURLException(url);
                    }
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    Bitmap loaded = BitmapFactory.decodeStream(is);
                    is.close();
                    // Checked after the download: a prefetch that a later one replaced keeps
                    // nothing, and a close that happened meanwhile gets this image shown directly.
                    if (url.equals(loadingUrl)) {
                        nextBitmap = loaded;
                        loadingUrl = null;
                        if (isOver) {
                            bitmap = nextBitmap;
                            handler.sendEmptyMessage(2);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (url.equals(loadingUrl)) {
                        loadingUrl = null;
                        if (isOver) {
                            handler.sendEmptyMessage(2);
                        }
                    }
                }
            }

        }.start();
    }

}
