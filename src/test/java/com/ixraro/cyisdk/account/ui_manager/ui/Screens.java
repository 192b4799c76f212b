package com.ixraro.cyisdk.account.ui_manager.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixraro.cyisdk.account.manager.AccountManager;
import com.ixraro.cyisdk.core.exception.ISDKException;
import com.zenlanor.slgdj.gp.GameTest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Drives the SDK screens as a person does: what shows on the latest screen, and taps. */
class Screens {
    static ActivityController<CYISDKActivity> open() {
        return Robolectric.buildActivity(CYISDKActivity.class).setup();
    }

    /** The latest screen shown: its relativeLayout_all. */
    static ViewGroup screen() {
        return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The texts that show on the screen. */
    static List<String> texts(View screen) {
        List<String> texts = new ArrayList<>();
        for (TextView view : all(screen, TextView.class)) {
            if (view.isShown()) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The notice bar's colour and text while it shows, else null. */
    static String notice(ViewGroup screen) {
        View bar = screen.getChildAt(1);
        if (bar.getVisibility() != View.VISIBLE) {
            return null;
        }
        int colour = ((GradientDrawable) bar.getBackground()).getColor().getDefaultColor();
        return String.format("#%06X ", colour & 0xFFFFFF) + ((TextView) ((ViewGroup) bar).getChildAt(0)).getText();
    }

    /** A tap more than a second after the last one, then what it posted. */
    static void tap(View view) {
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void back(ViewGroup screen) {
        tap(all(screen, ImageButton.class).get(0));
    }

    static String mailedCode(String email) {
        List<String> mails = GameTest.logs("AccountServer");
        String last = mails.get(mails.size() - 1);
        if (!last.startsWith("mail to " + email + ": code ")) {
            throw new AssertionError(last);
        }
        return last.substring(last.length() - 6);
    }

    /** Binds the email to the current account through the account manager. */
    static void bindEmail(Context context, String email) throws ISDKException {
        AccountManager.getInstance().sendCode(email);
        AccountManager.getInstance().bindEmail(context, email, mailedCode(email));
    }

    /** On the email screen: the address, "get code" once it can be tapped, and the mailed code or a wrong one. */
    static void enter(ViewGroup screen, String email, boolean rightCode) {
        List<EditText> fields = all(screen, EditText.class);
        fields.get(0).setText(email);
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        tap(all(screen, Button.class).get(0));
        String code = mailedCode(email);
        fields.get(1).setText(rightCode ? code : (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
    }

    static void submit(ViewGroup screen) {
        tap(all(screen, Button.class).get(1));
    }

    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
