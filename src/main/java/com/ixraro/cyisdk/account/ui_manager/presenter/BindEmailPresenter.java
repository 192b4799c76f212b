package com.ixraro.cyisdk.account.ui_manager.presenter;

import android.content.Context;

import com.ixraro.cyisdk.account.manager.AccountManager;
import com.ixraro.cyisdk.account.ui_manager.ui.BindEmailDialog;
import com.ixraro.cyisdk.account.ui_manager.ui.DialogTypeEnum;
import com.ixraro.cyisdk.core.exception.ISDKException;
import com.ixraro.cyisdk.core.utils.ResourcesUtil;

/**
 * The email screen's logic: the code is mailed, then the email is bound to the current account
 * (BIND_EMAIL) or its account is logged in to (SWITCH_EMAIL).
 */
public class BindEmailPresenter {
    private final BindEmailDialog bindEmailDialog;

    public BindEmailPresenter(Context context, BindEmailDialog bindEmailDialog) {
        this.bindEmailDialog = bindEmailDialog;
    }

    public void getCodeEvent(Context context, String email) {
        try {
            AccountManager.getInstance().sendCode(email);
        } catch (ISDKException e) {
            bindEmailDialog.dealGetCode(context, true, e.getMessage());
        }
    }

    public void submitCodeEvent(Context context, DialogTypeEnum dialogType, String email, String code) {
        try {
            if (dialogType == DialogTypeEnum.SWITCH_EMAIL) {
                AccountManager.getInstance().loginByEmail(context, email, code);
            } else {
                AccountManager.getInstance().bindEmail(context, email, code);
            }
        } catch (ISDKException e) {
            bindEmailDialog.dealBindOrLoginNotice(context, false, ResourcesUtil.getMessage("isdk_errormessage_" + e.getMessage()));
            return;
        }
        // The flow is finished: it is not reopened with the account screen.
        bindEmailDialog.setACCOUNTTYPE(context, "");
        bindEmailDialog.dealBindOrLoginNotice(context, true, ResourcesUtil.getMessage(
                dialogType == DialogTypeEnum.SWITCH_EMAIL ? "isdk_bindemail_login_success" : "isdk_bindemail_bind_success"));
    }
}
