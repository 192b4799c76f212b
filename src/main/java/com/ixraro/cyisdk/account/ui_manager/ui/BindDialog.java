/*
 * Builds and runs the account-binding dialog. It shows whether an email and a Facebook login are
 * bound to the current account, with a bind button for each and a link to switch accounts. The
 * constructor creates a BindPresenter before building views, installs relativeLayout_all as the
 * window content, then calls setNext, which may stack another dialog at once.
 * initLinearLayout_DownInfo appends six view blocks to linearLayout_CenterRec in a fixed order,
 * and the two status methods read the presenter's isdk_accountInfo to pick the bound or unbound
 * look. initEvent routes clicks to the presenter, to child dialogs or to a confirmation warning,
 * and dealBindOrLoginNotice shows a coloured banner through a Handler; all sizes scale by the
 * inherited size and fontSize factors.
 */
package com.ixraro.cyisdk.account.ui_manager.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraro.cyisdk.account.ui_manager.presenter.BindPresenter;
import com.ixraro.cyisdk.account.ui_manager.util.AnimationUtils;
import com.ixraro.cyisdk.account.ui_manager.util.NewAccountCallback;
import com.ixraro.cyisdk.core.exception.ISDKException;
import com.ixraro.cyisdk.core.utils.ResourcesUtil;
import com.ixraro.cyisdk.core.utils.StringUtils;
import com.ixraro.cyisdk.mbi.manager.MBILogManager;

public class BindDialog extends BaseDialog {

    /**
     * Email row widgets: logo, status text, bound address and bind button. dealEmailIsBind decides
     * which of the last two is visible.
     */
    private TextView textView_isEmailBind;
    private ImageButton imageButton_Email;
    private TextView textView_EmailBindName;
    private Button button_EmailBind;

    /**
     * Facebook row widgets, toggled the same way by dealFbIsBind; the two LinearLayouts are the
     * row containers.
     */
    private Button button_FbBind;
    private ImageButton imageButton_Fb;
    private TextView textView_FbBindName;
    private TextView textView_isFbBind;
    private LinearLayout linearLayout_FbBind;
    private LinearLayout linearLayout_EmailBind;

    /**
     * Caption, divider and notice views built by initBindNotice, initSwitchNotice,
     * initSwitchButton and initNoticeMessage; textView_Switch is also measured in a log line of
     * initSwitchButton.
     */
    private TextView textView_Bind;
    private View view_Bindline1;
    private View view_Bindline2;
    private TextView textView_Switch;
    private TextView textView_SwitchButton;
    private ImageButton notice_Button;
    private TextView textView_Notice;
    private View view_Switchline1;
    private View view_Switchline2;
    private LinearLayout linearLayout_NoticeMessage;
    /**
     * Supplies the account info read by both status methods and by the switch handler, and
     * performs the Facebook bind itself.
     */
    private BindPresenter bindPresenter;

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the dialog; dealBindOrLoginNotice runs its view updates through it.
     */
    Handler handler = new Handler();

    public BindDialog(Context context, BaseDialog parent_dialog) {
        super(context, null);
        // 创建bindPresenter
        bindPresenter = new BindPresenter(context, this);
        // super receives null as its second argument and the parent is stored here afterwards;
        // self_dialog keeps this instance so the anonymous listeners can pass it as the parent of
        // child dialogs.
        this.parent_dialog = parent_dialog;
        self_dialog = this;
        if (bindPresenter == null) {
            Log.e("TAG", "=========== bindPresenter is null ===========");
        }
        // The presenter is assigned before this call, so anything built here that calls
        // dealEmailIsBind or dealFbIsBind can already read its account info.
        initView(context);
        // 把dialog的根节点设置为relativeLayout_all
        dialog.getWindow().setContentView(relativeLayout_all);
        // Runs last, after the content view is set, because it may open another dialog with this
        // one as its parent.
        setNext(context);
    }

    // 绘制bind
    private void initBindNotice(Context context){
        // Draws a centred caption between two grey rules inside a 100-unit box. The left rule
        // spans 0 to 25, the 28-unit caption is centred at about 36 to 64, and the right rule
        // starts at leftMargin 73 and spans 73 to 98, leaving a gap on each side of the caption.
        LinearLayout linearLayout_Bind = new LinearLayout(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int)(size*100), ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout_Bind.setPadding(0, (int)(size*16), 0, 0);
        linearLayout_Bind.setLayoutParams(params1);

        RelativeLayout relativeLayou_Bind = new RelativeLayout(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int)(size*100), ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.START_OF);
        relativeLayou_Bind.setLayoutParams(params2);

        view_Bindline1 =new View(context);
        RelativeLayout.LayoutParams bindline1_params = new RelativeLayout.LayoutParams((int)(size*25), (int)(size*1));
        view_Bindline1.setLayoutParams(bindline1_params);
        // The rule is added to a params object that the view already holds, so it still applies
        // when the view is laid out.
        bindline1_params.addRule(RelativeLayout.CENTER_VERTICAL);
        view_Bindline1.setBackgroundColor(Color.parseColor("#999999"));

        textView_Bind = new TextView(context);
        textView_Bind.setText(ResourcesUtil.getString("isdk_bind_bind"));
        textView_Bind.setTextColor(Color.parseColor("#999999"));
        textView_Bind.setTextSize((int)(fontSize*4));
        RelativeLayout.LayoutParams bindtext_params = new RelativeLayout.LayoutParams((int)(size*28), ViewGroup.LayoutParams.WRAP_CONTENT);
        bindtext_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView_Bind.setGravity(Gravity.CENTER_VERTICAL);
        textView_Bind.setLayoutParams(bindtext_params);
        
        view_Bindline2 =new View(context);
        RelativeLayout.LayoutParams bindline2_params = new RelativeLayout.LayoutParams((int)(size*25), (int)(size*1));
        view_Bindline2.setLayoutParams(bindline2_params);
        bindline2_params.leftMargin =(int) (size*73);
        bindline2_params.addRule(RelativeLayout.CENTER_VERTICAL);
        view_Bindline2.setBackgroundColor(Color.parseColor("#999999"));
        
        relativeLayou_Bind.addView(view_Bindline1);
        relativeLayou_Bind.addView(textView_Bind);
        relativeLayou_Bind.addView(view_Bindline2);
        linearLayout_Bind.addView(relativeLayou_Bind);
        // Appended first by initLinearLayout_DownInfo, so this caption sits above the email row.
        linearLayout_CenterRec.addView(linearLayout_Bind);
    }


    //邮箱绑定
    private void initEmailBindLinearLayout(Context context){

        // One row 380 units wide and 45 high: logo, status text, address, button. Only the address
        // or the button is visible at a time, and either case fits. Bound: 45 + 13+67 + 13+242 =
        // 380. Unbound: 45 + 13+67 + 175+79 = 379.
        linearLayout_EmailBind=new LinearLayout(context);
        LinearLayout.LayoutParams linearLayout_EmailBind_params=new LinearLayout.LayoutParams((int)(380*size), (int)(45*size));
        linearLayout_EmailBind_params.topMargin=(int)(10*size);//上分割距离
        linearLayout_EmailBind.setLayoutParams(linearLayout_EmailBind_params);

        //邮箱的logo
        imageButton_Email=new ImageButton(context);
        imageButton_Email.setBackgroundResource(ResourcesUtil.getMipmap("icon_email_notbound"));
        LinearLayout.LayoutParams imageButton_Email_params= new LinearLayout.LayoutParams((int)(45*size),(int)(45*size));

        imageButton_Email_params.gravity=Gravity.CENTER_VERTICAL;
        imageButton_Email.setLayoutParams(imageButton_Email_params);

        //没有邮箱  已经绑定邮箱
        textView_isEmailBind=new TextView(context);

        textView_isEmailBind.setText(ResourcesUtil.getString("isdk_bind_emailnotbind"));
        LinearLayout.LayoutParams isEmailBind_params=new LinearLayout.LayoutParams((int)(67*size),ViewGroup.LayoutParams.WRAP_CONTENT);
        textView_isEmailBind.setLayoutParams(isEmailBind_params);
        isEmailBind_params.gravity=Gravity.CENTER;
        isEmailBind_params.leftMargin=(int)(13*size);
        textView_isEmailBind.setTextColor(Color.parseColor("#666666"));
        // The cast truncates the scaled size; with fontSize 3, 4.6*3 = 13.8 becomes 13.
        textView_isEmailBind.setTextSize((int)(4.6*fontSize));

        //邮箱名称
        textView_EmailBindName=new TextView(context);
        //logo图片右方
        LinearLayout.LayoutParams EmailBindName_params=new LinearLayout.LayoutParams((int)(242*size),(int)(17*size));
        EmailBindName_params.gravity=Gravity.CENTER_VERTICAL;
        EmailBindName_params.leftMargin=(int)(13*size);
        textView_EmailBindName.setLayoutParams(EmailBindName_params);
        textView_EmailBindName.setGravity(Gravity.RIGHT);//居右
        textView_EmailBindName.setTextColor(Color.parseColor("#2281EF"));
        // Stays hidden until dealEmailIsBind finds a bound address.
        textView_EmailBindName.setVisibility(View.GONE);

        textView_EmailBindName.setMaxLines(1);//设置只有一行
        textView_EmailBindName.setTextSize((int)(4.6*fontSize));

        //绑定邮箱按钮
        button_EmailBind=new Button(context);
        button_EmailBind.setBackgroundResource(ResourcesUtil.getMipmap("but_bind"));
        button_EmailBind.setText(ResourcesUtil.getString("isdk_bind_emailbind_button"));
        button_EmailBind.setTextSize((int)(5*fontSize));
        button_EmailBind.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams EmailBind_params=new LinearLayout.LayoutParams((int)(79*size), (int)(36*size));
        EmailBind_params.gravity=Gravity.CENTER_VERTICAL;
        // The 175-unit margin pushes the button to the right end of the row while the address view
        // is gone.
        EmailBind_params.leftMargin=(int)(175*size);
        button_EmailBind.setLayoutParams(EmailBind_params);

        linearLayout_EmailBind.addView(imageButton_Email);
        //已经绑定邮箱
        linearLayout_EmailBind.addView(textView_isEmailBind);
        linearLayout_EmailBind.addView(textView_EmailBindName);
        //绑定邮箱按钮
        linearLayout_EmailBind.addView(button_EmailBind);
        linearLayout_CenterRec.addView(linearLayout_EmailBind);

        // Applies the real state as soon as the views exist, replacing the unbound defaults set
        // above.
        dealEmailIsBind();
    }

    //处理邮箱的状态显示
    protected void dealEmailIsBind(){
        // Picks the bound look only when the presenter and its account info exist, isBindEmail()
        // is true and an email name is present. Any other case falls to the unbound look,
        // including a bound flag with a null name. Each branch sets icon, status text, address
        // text and both visibilities, so a later call never leaves a mix of the two looks.
        Log.e("TAG", "=========== dealEmailIsBind ===========");
        // 判断邮箱是否存在
        if(bindPresenter != null && bindPresenter.isdk_accountInfo != null
                && bindPresenter.isdk_accountInfo.isBindEmail() &&  bindPresenter.isdk_accountInfo.getEmailName() != null){
            Log.e("TAG", "=========== dealEmailIsBind 1 ===========");
            Log.e("TAG", "=========== dealEmailIsBind 1 =========== " + bindPresenter.isdk_accountInfo.toString());
            // 改变邮箱绑定logo 已经绑定
            imageButton_Email.setBackgroundResource(ResourcesUtil.getMipmap("icon_email_bound"));
            // 改变提示为已经绑定邮箱
            textView_isEmailBind.setText(ResourcesUtil.getString("isdk_bind_emailbind_textview"));
            // The bound branch also resets the address colour to the same blue set when the row
            // was built.
            textView_EmailBindName.setTextColor(Color.parseColor("#2281EF"));
            // 设置邮箱名称
            textView_EmailBindName.setText(bindPresenter.isdk_accountInfo.getEmailName());
            // 隐藏立即绑定按钮
            button_EmailBind.setVisibility(View.GONE);
            // 显示邮箱绑定名称
            textView_EmailBindName.setVisibility(View.VISIBLE);
        }else{
            // Clearing the address text keeps an old address from showing if the view is made
            // visible again.
            Log.e("TAG", "=========== dealEmailIsBind 2 ===========");
            // 改变邮箱绑定logo
            imageButton_Email.setBackgroundResource(ResourcesUtil.getMipmap("icon_email_notbound"));
            // 改变提示为尚未绑定邮箱
            textView_isEmailBind.setText(ResourcesUtil.getString("isdk_bind_emailnotbind"));
            // 设置邮箱提示名称为空
            textView_EmailBindName.setText("");
            // 隐藏邮箱绑定提示
            textView_EmailBindName.setVisibility(View.GONE);
            // 显示立即绑定按钮
            button_EmailBind.setVisibility(View.VISIBLE);
        }
    }

    //Fb绑定
    private void initFbBindLinearLayout(Context context){
        // Same widths and order as the email row, with Facebook icons and strings. Here the status
        // text has a fixed 17-unit height instead of wrapping its content.
        linearLayout_FbBind=new LinearLayout(context);
        LinearLayout.LayoutParams linearLayout_FbBind_params=new LinearLayout.LayoutParams((int)(380*size), (int)(45*size));
        linearLayout_FbBind_params.topMargin=(int)(10*size);//上分割距离
        linearLayout_FbBind.setLayoutParams(linearLayout_FbBind_params);
        //Fb的logo
        imageButton_Fb=new ImageButton(context);
        imageButton_Fb.setBackgroundResource(ResourcesUtil.getMipmap("icon_facebook_notbound"));
        LinearLayout.LayoutParams imageButton_Fb_params=new LinearLayout.LayoutParams((int)(45*size),(int)(45*size));
        imageButton_Fb_params.gravity=Gravity.CENTER_VERTICAL;
        imageButton_Fb.setLayoutParams(imageButton_Fb_params);

        //没有FB账号  FB已经绑定
        textView_isFbBind=new TextView(context);
        textView_isFbBind.setText(ResourcesUtil.getString("isdk_bind_fbnotbind"));
        LinearLayout.LayoutParams  textView_isFbBind_params=new LinearLayout.LayoutParams((int)(67*size),(int)(17*size));
        textView_isFbBind.setLayoutParams(textView_isFbBind_params);
        // Gravity and margin are changed on the params object after setLayoutParams. It is the
        // same object, so they still take effect at layout.
        textView_isFbBind_params.gravity=Gravity.CENTER;
        textView_isFbBind_params.leftMargin=(int)(13*size);
        textView_isFbBind.setTextColor(Color.parseColor("#666666"));
        textView_isFbBind.setTextSize((int)(4.6*fontSize));

        //Fb名称
        textView_FbBindName=new TextView(context);
        //logo图片右方
        LinearLayout.LayoutParams FbBindName_params=new LinearLayout.LayoutParams((int)(242*size),(int)(17*size));
        FbBindName_params.gravity=Gravity.CENTER_VERTICAL;
        FbBindName_params.leftMargin=(int)(13*size);
        textView_FbBindName.setLayoutParams(FbBindName_params);
        textView_FbBindName.setGravity(Gravity.RIGHT);//居右
        textView_FbBindName.setTextColor(Color.parseColor("#2281EF"));
        textView_FbBindName.setVisibility(View.GONE);
        textView_FbBindName.setTextSize((int)(4.6*fontSize));

        textView_FbBindName.setMaxLines(1);//设置只有一行


        //立即绑定按钮
        button_FbBind=new Button(context);
        button_FbBind.setBackgroundResource(ResourcesUtil.getMipmap("but_bind"));
        button_FbBind.setText(ResourcesUtil.getString("isdk_bind_fbbind_button"));
        button_FbBind.setTextSize((int)(5*fontSize));
        button_FbBind.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams FbBind_params=new LinearLayout.LayoutParams((int)(79*size), (int)(36*size));

        button_FbBind.setLayoutParams(FbBind_params);
        // As in the status text above, these changes land on the params object the button already
        // holds.
        FbBind_params.gravity=Gravity.CENTER_VERTICAL;
        FbBind_params.leftMargin=(int)(175*size);

        linearLayout_FbBind.addView(imageButton_Fb);

        //已经绑定Fb
        linearLayout_FbBind.addView(textView_isFbBind);
        linearLayout_FbBind.addView(textView_FbBindName);
        //立即绑定按钮
        linearLayout_FbBind.addView(button_FbBind);
        linearLayout_CenterRec.addView(linearLayout_FbBind);

        // Sets the initial Facebook state from the presenter's account info.
        dealFbIsBind();
    }

    public void dealFbIsBind(){
        Log.e("TAG", " =========== dealFbIsBind =========== ");
        Log.e("TAG", "=========== dealFbIsBind =========== " + (bindPresenter != null));
        Log.e("TAG", "=========== dealFbIsBind =========== " + (bindPresenter.isdk_accountInfo != null));
        Log.e("TAG", "=========== dealFbIsBind =========== " + (bindPresenter.isdk_accountInfo != null && bindPresenter.isdk_accountInfo.isBindFb()));
        Log.e("TAG", "=========== dealFbIsBind =========== " + (bindPresenter.isdk_accountInfo != null && bindPresenter.isdk_accountInfo.getFbName() != null));
        // Bound look only when isBindFb() is true and getFbName() is non-null. Unlike the email
        // branch it does not set the name colour, which keeps the blue from
        // initFbBindLinearLayout. The method is public, so it can be rerun when the account info
        // changes.
        if(bindPresenter != null && bindPresenter.isdk_accountInfo != null
                && bindPresenter.isdk_accountInfo.isBindFb() && bindPresenter.isdk_accountInfo.getFbName() != null){
            Log.e("TAG", "=========== dealFbIsBind 1 ===========");
            imageButton_Fb.setBackgroundResource(ResourcesUtil.getMipmap("icon_facebook_bound"));
            textView_isFbBind.setText(ResourcesUtil.getString("isdk_bind_fbbind_textview"));
            textView_FbBindName.setText(bindPresenter.isdk_accountInfo.getFbName());
            textView_FbBindName.setVisibility(View.VISIBLE);
            button_FbBind.setVisibility(View.GONE);
        }else{
            Log.e("TAG", "=========== dealFbIsBind 2 ===========");
            imageButton_Fb.setBackgroundResource(ResourcesUtil.getMipmap("icon_facebook_notbound"));
            textView_isFbBind.setText(ResourcesUtil.getString("isdk_bind_fbnotbind"));
            textView_FbBindName.setText("");
            textView_FbBindName.setVisibility(View.GONE);
            button_FbBind.setVisibility(View.VISIBLE);
        }
    }


    private void initSwitchNotice(Context context) {
        // Second divider caption, built like initBindNotice but with wrap-content boxes and a
        // wider 45-unit caption. The right rule starts at 89 units, so it ends at 89 + 25 = 114.
        LinearLayout linearLayout_SwitchNotice = new LinearLayout(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout_SwitchNotice.setPadding(0, (int)(16*size), 0, 0);
        linearLayout_SwitchNotice.setLayoutParams(params1);

        RelativeLayout relativeLayou_SwitchNotice = new RelativeLayout(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayou_SwitchNotice.setLayoutParams(params2);

        view_Switchline1 =new View(context);
        RelativeLayout.LayoutParams switchline1_params = new RelativeLayout.LayoutParams((int)(25*size), (int)(1*size));
        view_Switchline1.setLayoutParams(switchline1_params);
        switchline1_params.addRule(RelativeLayout.CENTER_VERTICAL);
        view_Switchline1.setBackgroundColor(Color.parseColor("#999999"));

        textView_Switch = new TextView(context);
        textView_Switch.setText(ResourcesUtil.getString("isdk_bind_switch_textview"));
        textView_Switch.setTextColor(Color.parseColor("#999999"));
        textView_Switch.setTextSize((int)(fontSize*4));
        RelativeLayout.LayoutParams Switchtext_params = new RelativeLayout.LayoutParams((int)(45*size), ViewGroup.LayoutParams.WRAP_CONTENT);
        Switchtext_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView_Switch.setGravity(Gravity.CENTER);
        textView_Switch.setLayoutParams(Switchtext_params);
        
        // Debug output comparing the caption's measured text width with a scaled 44-unit figure;
        // neither value feeds the layout.
        Log.e("TAG", "Switch:" + textView_Switch.getPaint().measureText(textView_Switch.getText().toString()));
        Log.e("TAG", "Switch layout:" + (int)(44*size));

        view_Switchline2 =new View(context);
        RelativeLayout.LayoutParams switchline2_params = new RelativeLayout.LayoutParams((int)(25*size), (int)(1*size));
        view_Switchline2.setLayoutParams(switchline2_params);
        switchline2_params.leftMargin =(int) (89*size);
        switchline2_params.addRule(RelativeLayout.CENTER_VERTICAL);
        view_Switchline2.setBackgroundColor(Color.parseColor("#999999"));
        
        relativeLayou_SwitchNotice.addView(view_Switchline1);
        relativeLayou_SwitchNotice.addView(textView_Switch);
        relativeLayou_SwitchNotice.addView(view_Switchline2);
        linearLayout_SwitchNotice.addView(relativeLayou_SwitchNotice);
        linearLayout_CenterRec.addView(linearLayout_SwitchNotice);
    }
    
    // 绘制switch按钮
    private void initSwitchButton(Context context) {
        // Adds a bold, underlined blue text link, 119 by 17 units and centred, which initEvent
        // makes the switch-account trigger.
        textView_SwitchButton = new TextView(context);
        textView_SwitchButton.setText(ResourcesUtil.getString("isdk_bind_switch_button"));
        textView_SwitchButton.setTextColor(Color.parseColor("#2281EF"));
        LinearLayout.LayoutParams switchbutton_params = new LinearLayout.LayoutParams((int)(119*size),(int)(17*size));
        switchbutton_params.gravity=Gravity.CENTER;
        switchbutton_params.topMargin = (int) (15 * size);
        textView_SwitchButton.setLayoutParams(switchbutton_params);

        textView_SwitchButton.setGravity(Gravity.CENTER);
        textView_SwitchButton.setTextSize((int)(4.6*fontSize));
        // Adds the underline flag to the paint's flags, which keep anti-aliasing.
        textView_SwitchButton.getPaint().setFlags(textView_SwitchButton.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        textView_SwitchButton.getPaint().setFakeBoldText(true); //加粗
        linearLayout_CenterRec.addView(textView_SwitchButton);
        
        // Measures textView_Switch's caption with this view's paint; the result is only logged.
        Log.e("TAG", "initSwitchButton:" + textView_SwitchButton.getPaint().measureText(textView_Switch.getText().toString()));
        Log.e("TAG", "initSwitchButton:" + (int)(119*size));
    }

    // 绘制notice
    private void initNoticeMessage(Context context) {
        // Bottom warning line: a 14-unit icon followed by small grey text, in a 420-unit row
        // offset 38 units from the left. The row's 14-unit height matches the icon.
        linearLayout_NoticeMessage = new LinearLayout(context);
        LinearLayout.LayoutParams notice_params = new LinearLayout.LayoutParams((int)(420*size),(int)(14*size));
        notice_params.gravity=Gravity.CENTER_VERTICAL;
        notice_params.topMargin = (int) (17 * size);
        notice_params.leftMargin = (int) (38 * size);
        linearLayout_NoticeMessage.setLayoutParams(notice_params);
        linearLayout_NoticeMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        
        notice_Button = new ImageButton(context);
        notice_Button.setBackgroundResource(ResourcesUtil.getMipmap("icon_warning"));
        notice_Button.setLayoutParams(new LinearLayout.LayoutParams((int)(14*size), (int)(14*size)));
        
        textView_Notice = new TextView(context);
        textView_Notice.setText(ResourcesUtil.getString("isdk_bind_switch_notice"));

        textView_Notice.setGravity(Gravity.CENTER_HORIZONTAL);
        // The 10-unit left padding separates the text from the icon.
        textView_Notice.setPadding((int)(10*size), 0, 0, 0);
        textView_Notice.setTextSize((int)(3*fontSize));
        textView_Notice.setTextColor(Color.parseColor("#999999"));

        linearLayout_NoticeMessage.addView(notice_Button);
        linearLayout_NoticeMessage.addView(textView_Notice);
        linearLayout_CenterRec.addView(linearLayout_NoticeMessage);
    }


    /**
     * Overrides the base-class hook that fills linearLayout_CenterRec. Each helper appends to that
     * layout, so this call order fixes the top-to-bottom order of the six blocks. The email and
     * Facebook builders must have run before initEvent, which attaches listeners to their buttons.
     */
    @Override
    // bind界面中 linearLayout_CenterRec中需要添加的子布局在这
    void initLinearLayout_DownInfo(Context context) {
        // 添加 bind notice 界面
        initBindNotice(context);

        // 添加 邮箱绑定 界面
        initEmailBindLinearLayout(context);

        // 添加 Fb 界面
        initFbBindLinearLayout(context);

        // 添加 switch notice 界面
        initSwitchNotice(context);
        
        // 添加 switch button 界面
        initSwitchButton(context);
        
        // 添加 notice message 界面
        initNoticeMessage(context);
    }

    /**
     * Shows the shared notice banner with the given text, green #3AAA4B on success and red #DE262B
     * on failure. The two branches differ only in colour. The work is posted to handler so the
     * views are changed on that handler's thread whatever thread calls this.
     */
    public void dealBindOrLoginNotice(final Context context, boolean isSuccess, final String notice) {
        if (isSuccess) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    gradientDrawable_linearLayout_Notice.setColor(Color.parseColor("#3AAA4B"));
                    textView_BindOrLogin_Notice.setText(notice);

                    // Requests the show animation with 1000 and then the hide animation with 5000
                    // on the same layout; AnimationUtils decides how those values are used.
                    AnimationUtils.showAndHiddenAnimation(linearLayout_Notice, AnimationUtils.AnimationState.STATE_SHOW, 1000);
                    AnimationUtils.showAndHiddenAnimation(linearLayout_Notice, AnimationUtils.AnimationState.STATE_HIDDEN, 5000);
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    gradientDrawable_linearLayout_Notice.setColor(Color.parseColor("#DE262B"));
                    textView_BindOrLogin_Notice.setText(notice);

                    AnimationUtils.showAndHiddenAnimation(linearLayout_Notice, AnimationUtils.AnimationState.STATE_SHOW, 1000);
                    AnimationUtils.showAndHiddenAnimation(linearLayout_Notice, AnimationUtils.AnimationState.STATE_HIDDEN, 5000);
                }
            });
        }
    }

    @Override
    protected void initEvent(final Context context) {
        // The base initEvent runs before these handlers are attached. Every click handler here
        // returns at once when isNotFastClick() is false, so a quick repeat tap does nothing.
        super.initEvent(context);

        // 邮箱绑定事件
        button_EmailBind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!isNotFastClick()) {
                    return;
                }
                // Logs a page-button event for the bind action, then opens BindEmailDialog with
                // self_dialog as parent.
                MBILogManager.printPageButLog(context, "bind_account", "bind_account", "-1", "-1");
                // 跳转到邮箱绑定界面
                new BindEmailDialog(context, self_dialog, DialogTypeEnum.BIND_EMAIL);
            }
        });

        button_EmailBind.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean arg1) {
            }
        });


        //FB绑定事件
        button_FbBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!isNotFastClick()) {
                    return;
                }
                // Facebook binding is left to the presenter; this dialog only passes the context.
                bindPresenter.bindFacebookAccount(context);
            }
        });


        // switch事件
        textView_SwitchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!isNotFastClick()) {
                    return;
                }
                // Logs the switch action before deciding whether to confirm first.
                MBILogManager.printPageButLog(context, "bind_account", "switch_account", "-1", "-1");
                // 验证邮箱或者登录是否已经绑定，如若没绑定，则提示：是否确定要切换帐号？
                if(!bindPresenter.isdk_accountInfo.isBindEmail() && !bindPresenter.isdk_accountInfo.isBindFb()) {
                    new WarningDialog(context, ResourcesUtil.getMessage("isdk_warning_title") ,
                        ResourcesUtil.getMessage("isdk_warning_switch_notice_message"),
                        ResourcesUtil.getMessage("isdk_warning_switch_ok"),
                        ResourcesUtil.getMessage("isdk_warning_switch_cancel"),
                        new NewAccountCallback() {

                            @Override
                            public void onSuccess(int result, String message) {
                                new SwitchDialog(context, self_dialog);
                            }

                            @Override
                            public void onError(ISDKException e) {

                            }
                        });
                } else{
                    new SwitchDialog(context, self_dialog);
                }

            }
        });

    }

    /**
     * Adds nothing to the base cleanup and only delegates.
     */
    @Override
    // 销毁Dialog
    void Destroy() {
        super.Destroy();
    }

    void setNext(Context context) {
        // Reads the stored account type and opens the matching follow-up dialog on top of this
        // one. BIND_EMAIL opens BindEmailDialog; SWITCH_EMAIL stacks a SwitchEmailDialog over a
        // new SwitchDialog. An empty value or any other type opens nothing. Values are compared
        // with the enum constants' toString().
        String accountType = getACCOUNTTYPE(context);
        if(!StringUtils.isEmpty(accountType)) {
            if(accountType.equals(DialogTypeEnum.BIND_EMAIL.toString())) {
                new BindEmailDialog(context, self_dialog, DialogTypeEnum.BIND_EMAIL);
            } else if(accountType.equals(DialogTypeEnum.SWITCH_EMAIL.toString())) {
                // SwitchDialog is built first with this dialog as parent and then given to
                // SwitchEmailDialog as its parent, so three dialogs stack: bind, switch, switch
                // email.
                new SwitchEmailDialog(context, new SwitchDialog(context, self_dialog));
            }
        }
    }
}
