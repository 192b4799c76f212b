/*
 * Gives the game one singleton to start the SDK and report activity lifecycle events. init must
 * run first: it prepares resource lookup, stores the app key used by every log line, checks that
 * Google Play services is installed and then answers the CYID through the callback, synchronously
 * on the caller's thread. The lifecycle methods only write an info log line under the MBI tag with
 * the event, the app key and what they were given.
 */
package com.ixraro.cyisdk.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ixraro.cyisdk.account.manager.AccountManager;
import com.ixraro.cyisdk.core.callback.ISDKCallback;
import com.ixraro.cyisdk.core.exception.ISDKException;
import com.ixraro.cyisdk.core.utils.ResourcesUtil;
import com.ixraro.cyisdk.mbi.manager.MBILogManager;

import java.util.Arrays;

/**
 * The game's entry to the SDK: initialisation and the activity lifecycle.
 */
public class CYISDKPlatform {
    /** Error code of init when the device lacks Google Play services. */
    public static final int ERR_NO_GOOGLE_SERVICES = 89997;
    private static final CYISDKPlatform instance = new CYISDKPlatform();

    public static CYISDKPlatform getInstance() {
        return instance;
    }

    /**
     * Answers the current account's CYID, making a guest account on the first start.
     */
    public void init(Activity activity, String appKey, ISDKCallback<String> callback) {
        // Done before the services check so screens and messages can look up resources even when
        // init fails.
        ResourcesUtil.init(activity);
        // Lifecycle and MBI log lines printed before init show appKey as null.
        MBILogManager.appKey = appKey;
        try {
            // Only checks that the package is installed; getPackageInfo throws
            // NameNotFoundException when it is not.
            activity.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The callback gets no CYID in this case and no account is created.
            callback.onError(new ISDKException(ERR_NO_GOOGLE_SERVICES, "Google Play services missing"));
            return;
        }
        // getAccount saves a guest account when no saved CYID matches, so the first start creates
        // one here.
        callback.onSuccess(AccountManager.getInstance().getAccount(activity).getCyid());
    }

    public void onResume(Activity activity) {
        lifecycleLog("onResume", activity.getClass().getName());
    }

    public void onPause(Activity activity) {
        lifecycleLog("onPause", activity.getClass().getName());
    }

    public void onStop(Activity activity) {
        lifecycleLog("onStop", activity.getClass().getName());
    }

    public void onDestroy(Activity activity) {
        lifecycleLog("onDestroy", activity.getClass().getName());
    }

    /**
     * The result is only logged; nothing is passed on to the SDK screens.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycleLog("onActivityResult", activity.getClass().getName() + " requestCode=" + requestCode
                + " resultCode=" + resultCode + " data=" + data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        lifecycleLog("onRequestPermissionsResult", "requestCode=" + requestCode + " permissions="
                + Arrays.toString(permissions) + " grantResults=" + Arrays.toString(grantResults));
    }

    /**
     * Each line reads "lifecycle", the event, appKey= and the details.
     */
    private void lifecycleLog(String event, String received) {
        Log.i(MBILogManager.TAG, "lifecycle " + event + " appKey=" + MBILogManager.appKey + " " + received);
    }
}
