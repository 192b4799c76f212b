package com.ixraro.cyisdk.account.ui_manager.ui;

import android.content.Context;

/**
 * description: the email screen that logs in to the account bound to the email
 */
public class SwitchEmailDialog extends BindEmailDialog {
    public SwitchEmailDialog(Context context, BaseDialog parent_dialog) {
        super(context, parent_dialog, DialogTypeEnum.SWITCH_EMAIL);
    }
}
