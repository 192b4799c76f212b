/*
 * Keeps the CYID in the private "cyisdk" preferences file, read by AccountManager and
 * MBILogManager.
 */
package com.ixraro.cyisdk.core.utils;

import android.content.Context;

/**
 * The current account's CYID, kept in SharedPreferences.
 */
public class SPUtils {
    private static final String SP_NAME = "cyisdk";
    private static final String KEY_CYID = "cyid";

    public static String getCYIDSP(Context context) {
        // Gives "" rather than null when none is saved.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_CYID, "");
    }

    public static void setCYIDSP(Context context, String cyid) {
        // commit writes synchronously, so the CYID is saved before this returns.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_CYID, cyid).commit();
    }
}
