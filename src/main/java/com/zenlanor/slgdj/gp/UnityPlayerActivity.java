/*
 * An Android activity that extends Unity's player activity and ties it to the CYISDK platform.
 * onCreate starts SDK initialization and then obtains Firebase Analytics. Each lifecycle,
 * activity-result and permission callback first runs the Unity superclass handler and then
 * forwards to the SDK. Two public methods log named events, one to Facebook and one to Firebase. A
 * failed SDK init is logged and shown to the user as a short toast.
 */
package com.zenlanor.slgdj.gp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixraro.cyisdk.core.callback.ISDKCallback;
import com.ixraro.cyisdk.core.exception.ISDKException;
import com.ixraro.cyisdk.game.CYISDKPlatform;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

public class UnityPlayerActivity extends com.unity3d.player.UnityPlayerActivity {
    /**
     * Holds the last SDK init error message, shared between onError and the toast Runnable it
     * posts.
     */
    private String msg = "";
    private AppEventsLogger logger;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //SDK初始化
        CYISDKPlatform.getInstance().init(this, "demoMBI", new ISDKCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("SDK_LIB", "InitSDK onSuccess:" + s);
            }
            @Override
            public void onError(ISDKException e) {
                // Missing Google services get a fixed message; any other failure code is reported
                // with its number.
                if (e.getErrCode() == CYISDKPlatform.ERR_NO_GOOGLE_SERVICES) {
                    msg = "The Google service is not available.";
                } else {
                    msg = "CYISDK init error:" + e.getErrCode();
                }
                Log.e("SDKLIB", msg);
                // runOnUiThread makes sure the toast is shown on the UI thread, whatever thread
                // onError runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UnityPlayerActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        // This is set only after init has been started, so logFirebasekEvent reports a null
        // instance until onCreate reaches this line.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * 下面代码是SDK依赖的标准回调，是必要接入代码
     */
    @Override
    protected void onResume() {
        super.onResume();
        CYISDKPlatform.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CYISDKPlatform.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CYISDKPlatform.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CYISDKPlatform.getInstance().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CYISDKPlatform.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CYISDKPlatform.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void logFacebookEvent(String eventName, Bundle params) {
        Log.i("log_event", "logFacebookEvent: " + eventName);
        // The Facebook logger is created on the first call and reused afterward.
        if (logger == null) {
            logger = AppEventsLogger.newLogger(UnityPlayerActivity.this);
        }

        // Null params still send the event, but by name only.
        if (params == null) {
            logger.logEvent(eventName);
        } else {
            logger.logEvent(eventName, params);
        }
    }

    public void logFirebasekEvent(String eventName, Bundle params) {
        Log.i("log_event", "logFirebaseEvent: " + eventName);
        // Unlike the Facebook path, the Firebase path drops an event with null params and only
        // logs an error.
        if (params == null) {
            Log.e("log_event", "params is null");
            return;
        }
        if (mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent(eventName, params);
        else
            Log.e("log_event", "mFirebaseAnalytics is null");
    }
}
