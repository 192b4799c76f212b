/*
 * Holds the current account for the account screen and binds a Facebook profile to it, reporting
 * success or cancellation through the dialog's notice bar.
 */
package com.ixraro.cyisdk.account.ui_manager.presenter;

import android.content.Context;

import com.facebook.login.LoginManager;
import com.ixraro.cyisdk.account.entity.AccountInfo;
import com.ixraro.cyisdk.account.manager.AccountManager;
import com.ixraro.cyisdk.account.ui_manager.ui.BindDialog;
import com.ixraro.cyisdk.core.utils.ResourcesUtil;

/**
 * The account screen's logic: the current account and binding a Facebook account to it.
 */
public class BindPresenter {
    public AccountInfo isdk_accountInfo;
    private final BindDialog bindDialog;

    public BindPresenter(Context context, BindDialog bindDialog) {
        this.bindDialog = bindDialog;
        // This is the manager's one shared AccountInfo, so later binds and switches show through
        // this field without fetching it again.
        isdk_accountInfo = AccountManager.getInstance().getAccount(context);
    }

    public void bindFacebookAccount(Context context) {
        String fbName = LoginManager.getInstance().logIn();
        // A null name counts as a cancelled sign-in and nothing is bound.
        if (fbName == null) {
            bindDialog.dealBindOrLoginNotice(context, false, ResourcesUtil.getMessage("isdk_errormessage_fb_cancel"));
            return;
        }
        AccountManager.getInstance().bindFacebook(context, fbName);
        // The Facebook row is redrawn before the success notice shows.
        bindDialog.dealFbIsBind();
        bindDialog.dealBindOrLoginNotice(context, true, ResourcesUtil.getMessage("isdk_bind_fb_success"));
    }
}
