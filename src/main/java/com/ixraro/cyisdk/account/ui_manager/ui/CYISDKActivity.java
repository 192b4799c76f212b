/*
 * Hosts the SDK's UI. Creation computes the shared scale factor and builds a BindDialog,
 * configuration changes recompute the scale, and destruction tears the dialog down.
 */
package com.ixraro.cyisdk.account.ui_manager.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixraro.cyisdk.account.ui_manager.util.ScreenUtil;

/**
 * description: 显示UI界面的activity
 */
public class CYISDKActivity extends Activity
{


    public BindDialog bindDialog;
    /**
     * Static, so there is one value for the whole process; it is set in onCreate and recomputed in
     * onConfigurationChanged.
     */
    public static float size;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        size = ScreenUtil.getSize(this);
        bindDialog = new BindDialog(this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        System.out.println("=================屏幕切换");
        size = ScreenUtil.getSize(this);
    }

    @Override
    protected void onDestroy()
    {
        // The dialog is destroyed before super.onDestroy tears down the activity itself.
        if(bindDialog!=null){
            bindDialog.Destroy();
        }
        super.onDestroy();
    }
}
