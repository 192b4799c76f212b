/*
 * Builds the switch account screen on BaseDialog: the constructor's chain is super, which shows
 * the dialog, then initView, which fills the panel through initLinearLayout_DownInfo, hides the
 * parent and then calls initEvent, and last setContentView. The email button opens a
 * SwitchEmailDialog with this screen as its parent.
 */
package com.ixraro.cyisdk.account.ui_manager.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.cyisdk.core.utils.ResourcesUtil;

/**
 * description: the switch account screen, whose one choice is switching by email
 */
public class SwitchDialog extends BaseDialog {
    /**
     * Set in initLinearLayout_DownInfo, which initView runs before initEvent, so it is never null
     * when its listener is set.
     */
    private Button button_SwitchEmail;

    public SwitchDialog(Context context, BaseDialog parent_dialog) {
        super(context, parent_dialog);
        // initView must come after super so the subclass fields and base sizes are ready.
        initView(context);
        dialog.getWindow().setContentView(relativeLayout_all);
    }

    /**
     * Sizes are design units times size, for example 190 by 51 units is 285 by 76 pixels at size
     * 1.5.
     */
    @Override
    void initLinearLayout_DownInfo(Context context) {
        TextView textView_SwitchNotice = new TextView(context);
        textView_SwitchNotice.setText(ResourcesUtil.getString("isdk_switch_notice"));
        textView_SwitchNotice.setTextColor(Color.parseColor("#999999"));
        textView_SwitchNotice.setTextSize((int) (fontSize * 4));
        textView_SwitchNotice.setPadding(0, (int) (size * 15), 0, 0);
        linearLayout_CenterRec.addView(textView_SwitchNotice);

        button_SwitchEmail = new Button(context);
        button_SwitchEmail.setBackgroundResource(ResourcesUtil.getMipmap("but_bind"));
        button_SwitchEmail.setText(ResourcesUtil.getString("isdk_switch_email_button"));
        button_SwitchEmail.setTextSize((int) (5 * fontSize));
        button_SwitchEmail.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (190 * size), (int) (51 * size));
        params.topMargin = (int) (23 * size);
        button_SwitchEmail.setLayoutParams(params);
        linearLayout_CenterRec.addView(button_SwitchEmail);
    }

    @Override
    protected void initEvent(final Context context) {
        // Keeps the back button and back key handling of BaseDialog.
        super.initEvent(context);
        button_SwitchEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within a second would open a second email screen over the first.
                if (!isNotFastClick()) {
                    return;
                }
                // Passing self_dialog makes the new screen hide this one and show it again on
                // back.
                new SwitchEmailDialog(context, self_dialog);
            }
        });
    }
}
