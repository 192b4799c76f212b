package com.ixraro.cyisdk.mbi.manager;

import android.content.Context;
import android.util.Log;

import com.ixraro.cyisdk.core.utils.SPUtils;

/**
 * Prints the MBI statistics log lines, each with the app key and the current CYID.
 */
public class MBILogManager {
    public static final String TAG = "MBI";
    /** Set by CYISDKPlatform.init. */
    public static String appKey;

    public static void printPageButLog(Context context, String page, String button, String value1, String value2) {
        Log.i(TAG, "page_button appKey=" + appKey + " cyid=" + SPUtils.getCYIDSP(context)
                + " page=" + page + " button=" + button + " value1=" + value1 + " value2=" + value2);
    }

    public static void printBannerClickLog(Context context, String value, String cyid, String bannerId) {
        Log.i(TAG, "banner_click appKey=" + appKey + " cyid=" + cyid + " bannerId=" + bannerId + " value=" + value);
    }
}
