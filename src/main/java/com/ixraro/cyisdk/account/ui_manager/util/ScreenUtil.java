package com.ixraro.cyisdk.account.ui_manager.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The dialogs are laid out in design units of a 640 by 360 screen; size turns a unit into screen
 * pixels so that the whole design fits the screen, for example 1.5 on a 960 by 540 screen.
 */
public class ScreenUtil {
    /** Text height, in design units, of one font unit. */
    private static final float FONT_UNIT = 3.5f;

    public static float getSize(Context context) {
        return getSize(getWidth(context), getHeight(context));
    }

    /**
     * With landscape true, the scale for the screen held in landscape, whatever it is now.
     */
    public static float getSize(Context context, boolean landscape) {
        float w = getWidth(context);
        float h = getHeight(context);
        return landscape ? getSize(Math.max(w, h), Math.min(w, h)) : getSize(w, h);
    }

    /**
     * The text scale, in sp, that makes one font unit FONT_UNIT design units high: on a 1920 by
     * 1080 screen of density 3, size 3 gives 3.5, so 4 * fontSize is 14 sp.
     */
    public static float getFontSize(Context context) {
        return getSize(context) * FONT_UNIT / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float getWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static float getHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static float getSize(float width, float height) {
        return Math.min(width / 640f, height / 360f);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
