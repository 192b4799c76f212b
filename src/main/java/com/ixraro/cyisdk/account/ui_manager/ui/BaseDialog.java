package com.ixraro.cyisdk.account.ui_manager.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraro.cyisdk.account.ui_manager.util.ScreenUtil;
import com.ixraro.cyisdk.core.utils.ResourcesUtil;
import com.ixraro.isdk.account.R;

/**
 * A full-screen SDK screen: a centred panel with a back button, the linearLayout_CenterRec that
 * the subclass fills in initLinearLayout_DownInfo, and a notice bar at the top, hidden until a
 * notice is shown. A subclass calls initView once its fields are set, then sets relativeLayout_all
 * as the window content.
 */
public abstract class BaseDialog {
    private static final String SP_NAME = "cyisdk_ui";
    private static final String KEY_ACCOUNTTYPE = "account_type";

    protected Dialog dialog;
    protected float size;
    protected float fontSize;
    protected RelativeLayout relativeLayout_all;
    protected LinearLayout linearLayout_CenterRec;
    private ImageButton imageButton_Back;
    protected LinearLayout linearLayout_Notice;
    protected GradientDrawable gradientDrawable_linearLayout_Notice;
    protected TextView textView_BindOrLogin_Notice;
    protected BaseDialog parent_dialog;
    protected BaseDialog self_dialog;
    protected DialogTypeEnum dialogType;
    private long nextClickTime;

    public BaseDialog(Context context, BaseDialog parent_dialog) {
        // The SDK screens may be restored by Android before the game has initialised the SDK.
        ResourcesUtil.init(context);
        this.parent_dialog = parent_dialog;
        self_dialog = this;
        size = CYISDKActivity.size;
        fontSize = ScreenUtil.getFontSize(context);
        dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        dialog.show();
    }

    abstract void initLinearLayout_DownInfo(Context context);

    void initView(Context context) {
        relativeLayout_all = new RelativeLayout(context);
        relativeLayout_all.setBackgroundColor(Color.parseColor("#99000000"));

        LinearLayout linearLayout_Panel = new LinearLayout(context);
        RelativeLayout.LayoutParams panel_params = new RelativeLayout.LayoutParams((int) (480 * size), ViewGroup.LayoutParams.WRAP_CONTENT);
        panel_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout_Panel.setLayoutParams(panel_params);
        linearLayout_Panel.setOrientation(LinearLayout.VERTICAL);
        linearLayout_Panel.setPadding(0, 0, 0, (int) (20 * size));
        linearLayout_Panel.setBackgroundResource(ResourcesUtil.getMipmap("four_bg_4"));

        imageButton_Back = new ImageButton(context);
        LinearLayout.LayoutParams back_params = new LinearLayout.LayoutParams((int) (24 * size), (int) (25 * size));
        back_params.setMargins((int) (10 * size), (int) (8 * size), 0, 0);
        imageButton_Back.setLayoutParams(back_params);
        imageButton_Back.setBackgroundResource(ResourcesUtil.getMipmap("four_close"));
        linearLayout_Panel.addView(imageButton_Back);

        linearLayout_CenterRec = new LinearLayout(context);
        linearLayout_CenterRec.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout_CenterRec.setOrientation(LinearLayout.VERTICAL);
        linearLayout_CenterRec.setGravity(Gravity.CENTER_HORIZONTAL);
        initLinearLayout_DownInfo(context);
        linearLayout_Panel.addView(linearLayout_CenterRec);
        relativeLayout_all.addView(linearLayout_Panel);

        linearLayout_Notice = new LinearLayout(context);
        RelativeLayout.LayoutParams notice_params = new RelativeLayout.LayoutParams((int) (420 * size), (int) (30 * size));
        notice_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        notice_params.topMargin = (int) (10 * size);
        linearLayout_Notice.setLayoutParams(notice_params);
        linearLayout_Notice.setGravity(Gravity.CENTER);
        gradientDrawable_linearLayout_Notice = new GradientDrawable();
        gradientDrawable_linearLayout_Notice.setCornerRadius(10);
        linearLayout_Notice.setBackground(gradientDrawable_linearLayout_Notice);
        linearLayout_Notice.setVisibility(View.GONE);
        textView_BindOrLogin_Notice = new TextView(context);
        textView_BindOrLogin_Notice.setTextColor(Color.parseColor("#FFFFFF"));
        textView_BindOrLogin_Notice.setTextSize((int) (fontSize * 4));
        linearLayout_Notice.addView(textView_BindOrLogin_Notice);
        relativeLayout_all.addView(linearLayout_Notice);

        // This screen takes the parent's place until back brings the parent again.
        if (parent_dialog != null) {
            parent_dialog.dialog.hide();
        }
        initEvent(context);
    }

    protected void initEvent(final Context context) {
        imageButton_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(context);
            }
        });
        // The back key cancels the dialog.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                back(context);
            }
        });
    }

    /**
     * Closes this screen and shows its parent, redrawing the email and Facebook rows when the
     * parent is the account screen; the root closes the SDK screen. Backing out ends an unfinished
     * email flow, so it is not reopened.
     */
    void back(Context context) {
        setACCOUNTTYPE(context, "");
        dismiss();
        if (parent_dialog == null) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return;
        }
        if (parent_dialog instanceof BindDialog) {
            ((BindDialog) parent_dialog).dealEmailIsBind();
            ((BindDialog) parent_dialog).dealFbIsBind();
        }
        parent_dialog.dialog.show();
    }

    void Destroy() {
        dismiss();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * False for a tap that comes within a second of the last accepted one.
     */
    public boolean isNotFastClick() {
        long now = SystemClock.uptimeMillis();
        if (now < nextClickTime) {
            return false;
        }
        nextClickTime = now + 1000;
        return true;
    }

    /** The type of the email screen left open, "" when there is none. */
    public String getACCOUNTTYPE(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_ACCOUNTTYPE, "");
    }

    public void setACCOUNTTYPE(Context context, String accountType) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_ACCOUNTTYPE, accountType).commit();
    }
}
