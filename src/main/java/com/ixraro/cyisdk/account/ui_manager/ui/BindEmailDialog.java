/*
 * Builds and drives an email-binding dialog with four parts: an email field with a check icon, a
 * six-digit code entry drawn as six boxes over a hidden input, a get-code button with a countdown,
 * and a submit button. The constructor sets the dialog type and creates the presenter, then builds
 * the views, then installs relativeLayout_all as the window content. initEvent wires text, focus,
 * layout and click listeners. These keep both buttons' enabled state and drawables in step with
 * the email regex and the code length. Clicks hand the trimmed email and code to
 * BindEmailPresenter. The public deal methods take results back and post UI work through handler.
 */
package com.ixraro.cyisdk.account.ui_manager.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraro.cyisdk.account.ui_manager.presenter.BindEmailPresenter;
import com.ixraro.cyisdk.account.ui_manager.presenter.SwitchEmailPresenter;
import com.ixraro.cyisdk.account.ui_manager.util.AnimationUtils;
import com.ixraro.cyisdk.core.utils.ResourcesUtil;

import java.util.regex.Pattern;

/**
 * description: 绑定邮箱页面
 */
public class BindEmailDialog extends BaseDialog
{
    /**
     * Rounded white row that holds the email field and the check icon.
     */
    private LinearLayout linearLayout_BindEmail_Email;
    private EditText editText_BindEmail_Email;
    private ImageButton imageButton_BindEmail_EmailRight;

    private EditText editText_BindEmail_Code;
    /**
     * Six display boxes, one per code digit; box i shows the character at position i of
     * editText_BindEmail_Code.
     */
    private CodeTextView[] codeTextView;

    private TextView textView_BindEmail_Notice;//绑定的邮箱名字
    private TextView textView_BindEmail_NoticePolicy;

    private Button button_BindEmail_GetCode;//获取验证码按钮
    private Button button_BindEmail_SubmitCode;//提交验证码

    /**
     * True from a get-code click until TimeCount finishes. While it is set, the email watcher does
     * not re-enable the get-code button, so typing a valid address cannot cut the countdown short.
     */
    private boolean isCounting;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that built the
     * dialog; the deal methods use it to run toasts and view changes there.
     */
    Handler handler = new Handler();
    private BindEmailPresenter bindEmailPresenter;
    private SwitchEmailPresenter switchEmailPresenter;

    public BindEmailDialog(Context context, BaseDialog parent_dialog, DialogTypeEnum dialogTypeEnum)
    {

        // null goes to the base constructor as the parent; the real parent is kept in
        // parent_dialog just below.
        super(context, null);
        this.dialogType = dialogTypeEnum;
        // The presenter is created before the views are built; the click listeners reach it
        // through this field.
        bindEmailPresenter = new BindEmailPresenter(context, this);
        Log.e("TAG", "    ===   dialogType:" + this.dialogType);
        this.parent_dialog = parent_dialog;
        // Builds the views; relativeLayout_all is installed as the window content only after this
        // call.
        initView(context);
        dialog.getWindow().setContentView(relativeLayout_all);

        // The enum's string form is passed as the account type; dealSubmitButton later resets it
        // to an empty string before dismissing.
        setACCOUNTTYPE(context,""+dialogTypeEnum);
    }


    private void initTextView_BindEmail_Notice(Context context)
    {
        textView_BindEmail_Notice = new TextView(context);
        textView_BindEmail_Notice.setText(ResourcesUtil.getString("isdk_bindemail_emailname_notice"));
        textView_BindEmail_Notice.setTextColor(Color.parseColor("#999999"));
        textView_BindEmail_Notice.setTextSize((int) (fontSize * 4));
        textView_BindEmail_Notice.setPadding((int) (size * 54), (int) (size * 15), 0, 0);

        linearLayout_CenterRec.addView(textView_BindEmail_Notice);
    }

    private void initEmailText(Context context)
    {
        linearLayout_BindEmail_Email = new LinearLayout(context);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(10);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            linearLayout_BindEmail_Email.setBackground(gradientDrawable);
        }
        // Every dimension is a base unit times size, so with size 2.0 this row is 744 by 88
        // pixels; text sizes scale the same way with fontSize.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (size * 372), (int) (size * 44));
        layoutParams.topMargin = (int) (size * 8);
        layoutParams.gravity = Gravity.CENTER;
        linearLayout_BindEmail_Email.setLayoutParams(layoutParams);
        editText_BindEmail_Email = new EditText(context);
        editText_BindEmail_Email.setLayoutParams(new LinearLayout.LayoutParams((int) (size * 332), (int) (size * 44)));
        //左右居中
        editText_BindEmail_Email.setPadding((int) (size * 10), 0, 0, 0);
        editText_BindEmail_Email.setGravity(Gravity.CENTER);
        editText_BindEmail_Email.setHint(ResourcesUtil.getString("isdk_bindemail_emailname_hint"));
        editText_BindEmail_Email.setTextSize((int) (fontSize * 4.6));
        // This call replaces the CENTER gravity set above, so the text is vertically centred and
        // starts at the left after the 10-unit padding.
        editText_BindEmail_Email.setGravity(Gravity.CENTER_VERTICAL);
        editText_BindEmail_Email.setTextColor(Color.parseColor("#333333"));
        editText_BindEmail_Email.setSingleLine();
        editText_BindEmail_Email.setCursorVisible(false);
        editText_BindEmail_Email.setBackgroundColor(Color.parseColor("#FFFFFF"));
        editText_BindEmail_Email.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        imageButton_BindEmail_EmailRight = new ImageButton(context);
        LinearLayout.LayoutParams layoutParams_btn = new LinearLayout.LayoutParams((int) (size * 20), (int) (size * 15));
        layoutParams_btn.gravity = Gravity.CENTER_VERTICAL;
        imageButton_BindEmail_EmailRight.setLayoutParams(layoutParams_btn);
        imageButton_BindEmail_EmailRight.setBackgroundResource(ResourcesUtil.getMipmap("icon_right"));
        // Stays hidden until the email watcher finds a valid address.
        imageButton_BindEmail_EmailRight.setVisibility(View.GONE);
        linearLayout_BindEmail_Email.addView(editText_BindEmail_Email);
        linearLayout_BindEmail_Email.addView(imageButton_BindEmail_EmailRight);
        linearLayout_CenterRec.addView(linearLayout_BindEmail_Email);

    }

    private void initCodeLine(Context context)
    {
        LinearLayout linearLayout_code_rec = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayout_code_rec_layoutParams = new LinearLayout.LayoutParams((int) (size * 372), (int) (size * 40));
        linearLayout_code_rec_layoutParams.topMargin = (int) (size * 15);
        linearLayout_code_rec.setLayoutParams(linearLayout_code_rec_layoutParams);
        linearLayout_code_rec.setOrientation(LinearLayout.HORIZONTAL);

        RelativeLayout relativeLayout_code_rec = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeLayout_code_rec_layoutParams = new RelativeLayout.LayoutParams((int) (size * 265), (int) (size * 40));
        relativeLayout_code_rec.setLayoutParams(relativeLayout_code_rec_layoutParams);

        // The real code input. Its text and background are transparent, so only the six
        // CodeTextView boxes added after it in the same RelativeLayout show what was typed.
        editText_BindEmail_Code = new EditText(context);
        LinearLayout.LayoutParams editText_BindEmail_Code_layoutParams = new LinearLayout.LayoutParams((int) (size * 265), (int) (size * 40));
        editText_BindEmail_Code.setLayoutParams(editText_BindEmail_Code_layoutParams);
        editText_BindEmail_Code.setTextSize((int) (fontSize * 5.0));
        // Caps input at six characters. The code watcher relies on this, since it indexes
        // codeTextView, which has six entries, with codes.length.
        editText_BindEmail_Code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});//设置输入框最大长度
        editText_BindEmail_Code.setInputType(InputType.TYPE_CLASS_NUMBER);//限制输入内容为数字
        editText_BindEmail_Code.setKeyListener(DigitsKeyListener.getInstance("0123456789"));//限制只能输入整数
        editText_BindEmail_Code.setBackgroundColor(Color.parseColor("#00000000"));
        editText_BindEmail_Code.setTextColor(Color.parseColor("#00000000"));
        editText_BindEmail_Code.setCursorVisible(false);
        editText_BindEmail_Code.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        relativeLayout_code_rec.addView(editText_BindEmail_Code);

        // Box i gets offset i*45, so the boxes sit at 0, 45, 90, 135, 180 and 225 units; the last
        // ends at 225+40 = 265, the width of relativeLayout_code_rec.
        codeTextView = new CodeTextView[6];
        for (int i = 0; i < codeTextView.length; i++)
        {
            codeTextView[i] = new CodeTextView(context, i * 45);
            relativeLayout_code_rec.addView(codeTextView[i].linearLayout_rec);
        }
        LinearLayout linearLayout_code_but_rec = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayout_code_but_layoutParams = new LinearLayout.LayoutParams((int) (size * 102), (int) (size * 40));
        linearLayout_code_but_layoutParams.gravity = Gravity.CENTER;
        linearLayout_code_but_layoutParams.leftMargin = (int) (size * 5);
        linearLayout_code_but_rec.setLayoutParams(linearLayout_code_but_layoutParams);
        button_BindEmail_GetCode = new Button(context);
        LinearLayout.LayoutParams button_BindEmail_GetCode_layoutParams = new LinearLayout.LayoutParams((int) (size * 102), (int) (size * 40));
        button_BindEmail_GetCode.setPadding(0, 0, 0, 0);
        button_BindEmail_GetCode.setLayoutParams(button_BindEmail_GetCode_layoutParams);
        button_BindEmail_GetCode.setBackgroundResource(ResourcesUtil.getMipmap("but_get_disabled"));
        button_BindEmail_GetCode.setText(ResourcesUtil.getString("isdk_bindemail_getcode_button"));
        button_BindEmail_GetCode.setTextSize((int) (fontSize * 5.0));
        button_BindEmail_GetCode.setTextColor(Color.parseColor("#FFFFFF"));
        // Starts disabled with the disabled drawable; only the email watcher and
        // TimeCount.onFinish enable it.
        button_BindEmail_GetCode.setEnabled(false);
        linearLayout_code_but_rec.addView(button_BindEmail_GetCode);
        linearLayout_code_rec.addView(relativeLayout_code_rec);
        linearLayout_code_rec.addView(linearLayout_code_but_rec);
        linearLayout_CenterRec.addView(linearLayout_code_rec);


        // With errState false this call shows nothing.
        dealGetCode(context, false, null);
    }

    /**
     * Reports a failed code request. When errState is true it posts a long toast whose text is
     * looked up under isdk_errormessage_ followed by errMsg; for example, errMsg "abc" reads the
     * key isdk_errormessage_abc. When errState is false it does nothing.
     */
    public void dealGetCode(Context context, boolean errState, String errMsg)
    {
        if (errState)
        {
            // The toast is posted through handler rather than shown directly, so it runs on that
            // handler's thread.
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    Toast.makeText(context, ResourcesUtil.getMessage("isdk_errormessage_" + errMsg), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void initSubmitButton(Context context)
    {

        button_BindEmail_SubmitCode = new Button(context);
        LinearLayout.LayoutParams button_BindEmail_SubmitCode_layoutParams = new LinearLayout.LayoutParams((int) (size * 190), (int) (size * 51));
        button_BindEmail_SubmitCode.setPadding(0, 0, 0, 0);
        button_BindEmail_SubmitCode_layoutParams.topMargin = (int) (size * 23);
        button_BindEmail_SubmitCode_layoutParams.gravity = Gravity.CENTER;
        button_BindEmail_SubmitCode.setLayoutParams(button_BindEmail_SubmitCode_layoutParams);
        button_BindEmail_SubmitCode.setTextColor(Color.parseColor("#FFFFFF"));
        button_BindEmail_SubmitCode.setTextSize((int) (fontSize * 5.0));
        button_BindEmail_SubmitCode.setBackgroundResource(ResourcesUtil.getMipmap("but_submit_disabled"));
        // Starts disabled; the watchers enable it only when the email passes the regex and six
        // digits are typed.
        button_BindEmail_SubmitCode.setEnabled(false);
        linearLayout_CenterRec.addView(button_BindEmail_SubmitCode);

        // With errState false this call does nothing.
        dealSubmitButton(context,false,null);
    }

    /**
     * When errState is true it clears the account type to an empty string and then dismisses the
     * dialog; otherwise it does nothing.
     */
    public void dealSubmitButton(Context context,boolean errState,String errMsg){
        if (errState){
            //返回弹窗
            setACCOUNTTYPE(context,"");
            dismiss();
        }

    }




    private void initBindEmailNoticePolicy(Context context)
    {
        textView_BindEmail_NoticePolicy = new TextView(context);
        textView_BindEmail_NoticePolicy.setTextColor(Color.parseColor("#878787"));
        textView_BindEmail_NoticePolicy.setTextSize((int) (fontSize * 3.3));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (size * 274), (int) (size * 12));
        layoutParams.topMargin = (int) (size * 10);
        layoutParams.gravity = Gravity.CENTER;
        textView_BindEmail_NoticePolicy.setLayoutParams(layoutParams);
        textView_BindEmail_NoticePolicy.setGravity(Gravity.CENTER);
        linearLayout_CenterRec.addView(textView_BindEmail_NoticePolicy);
    }

    /**
     * Adds the centre rows in display order: notice, email row, code row, submit button, policy
     * line. Reordering these calls reorders the layout.
     */
    @Override
    void initLinearLayout_DownInfo(Context context)
    {
        initTextView_BindEmail_Notice(context);
        initEmailText(context);
        initCodeLine(context);
        initSubmitButton(context);
        initBindEmailNoticePolicy(context);
    }

    /**
     * Shows bindMsg in the inherited notice banner, blue (#4F8FF5) on success and red (#DE262B) on
     * failure; the two branches differ only in that colour. The work is posted through handler so
     * the views are changed on its thread.
     */
    public void dealBindOrLoginNotice(Context context, boolean isBindSuccess, String bindMsg)
    {
        if (isBindSuccess)
        {
            //绑定成功
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    gradientDrawable_linearLayout_Notice.setColor(Color.parseColor("#4F8FF5"));
                    textView_BindOrLogin_Notice.setText(bindMsg);
                    // Show and hide are requested back to back, with 1000 and 5000 passed as the
                    // third argument.
                    AnimationUtils.showAndHiddenAnimation(linearLayout_Notice, AnimationUtils.AnimationState.STATE_SHOW, 1 * 1000);
                    AnimationUtils.showAndHiddenAnimation(linearLayout_Notice, AnimationUtils.AnimationState.STATE_HIDDEN, 5 * 1000);
                }
            });
        }
        else
        {
            //绑定失败
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    gradientDrawable_linearLayout_Notice.setColor(Color.parseColor("#DE262B"));
                    textView_BindOrLogin_Notice.setText(bindMsg);
                    AnimationUtils.showAndHiddenAnimation(linearLayout_Notice, AnimationUtils.AnimationState.STATE_SHOW, 1 * 1000);
                    AnimationUtils.showAndHiddenAnimation(linearLayout_Notice, AnimationUtils.AnimationState.STATE_HIDDEN, 5 * 1000);
                }
            });
        }
    }


    /**
     * 验证邮箱
     */
    public static boolean checkEmail(String email)
    {
        String regex = "[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?";
        // Pattern.matches compiles the regex on each call and requires the whole string to match,
        // so surrounding spaces fail; the callers trim first.
        return Pattern.matches(regex, email);
    }


    /**
     * One digit box. The outer layout is 40+moveX units wide, and the 40-unit box inside is pushed
     * right by moveX. That lets all six outer layouts share the RelativeLayout's top-left corner
     * and still show their boxes side by side.
     */
    class CodeTextView
    {
        LinearLayout linearLayout_rec;
        LinearLayout linearLayout;
        GradientDrawable gradientDrawable;
        TextView textView;

        public CodeTextView(Context context, int moveX)
        {
            linearLayout_rec = new LinearLayout(context);
            // For moveX 90 the outer layout is 130 units wide and the box covers units 90 to 130.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) ((40 + moveX) * size), (int) (size * 40));
            linearLayout_rec.setLayoutParams(layoutParams);


            linearLayout = new LinearLayout(context);
            //移动位置
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((int) (size * 40), (int) (size * 40));
            linearLayout.setLayoutParams(layoutParams1);
            // This is the params object already attached above, so the margin and gravity set
            // afterwards still apply at layout time.
            layoutParams1.leftMargin = (int) (moveX * size);
            layoutParams1.gravity = Gravity.CENTER;

            gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(10);
            gradientDrawable.setColor(Color.parseColor("#FFFFFF"));

            linearLayout.setBackgroundResource(ResourcesUtil.getMipmap("input_code_normal"));

            textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((int) (size * 40), (int) (size * 40));
            textView.setLayoutParams(layoutParams2);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            linearLayout.addView(textView);

            linearLayout_rec.addView(linearLayout);
        }

        /**
         * Three backgrounds mark a box's state: input_code_selected when it holds a digit,
         * input_code_pressed for the next empty slot, and input_code_normal for other empty slots.
         */
        protected void setCodeTextView(String number)
        {
            textView.setText(number);
            linearLayout.setBackgroundResource(ResourcesUtil.getMipmap("input_code_selected"));

        }

        //设置为null
        protected void setCodeTextViewNull()
        {

            textView.setText("");
            linearLayout.setBackgroundResource(ResourcesUtil.getMipmap("input_code_normal"));

        }

        protected void setCodeTextViewNext()
        {

            textView.setText("");
            linearLayout.setBackgroundResource(ResourcesUtil.getMipmap("input_code_pressed"));

        }

    }


    @Override
    protected void initEvent(final Context context)
    {
        super.initEvent(context);
        editText_BindEmail_Email.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                Log.e("TAG", "editText_BindEmail_Email afterTextChanged:" + s);
                // Five characters or fewer counts as no valid address: both buttons are disabled.
                if (s != null)
                {
                    Log.e("TAG", "editText_BindEmail_Email afterTextChanged:" + checkEmail(s.toString()));
                    // A valid address shows the check icon. It enables get-code unless a countdown
                    // is running, and enables submit only if six code digits are already typed.
                    // This branch never disables submit; the code watcher does that.
                    if (s.length() > 5 && checkEmail(s.toString().trim()))
                    {
                        imageButton_BindEmail_EmailRight.setVisibility(View.VISIBLE);
                        //获取验证码按钮可点击
                        if (!isCounting)
                        {
                            button_BindEmail_GetCode.setBackgroundResource(ResourcesUtil.getMipmap("but_get_normal"));
                            button_BindEmail_GetCode.setEnabled(true);
                        }
                        if (editText_BindEmail_Code.getText().toString().trim().length() >= 6)
                        {
                            button_BindEmail_SubmitCode.setEnabled(true);
                            button_BindEmail_SubmitCode.setBackgroundResource(ResourcesUtil.getMipmap("but_switchaccount"));
                        }
                    }
                    else
                    {
                        imageButton_BindEmail_EmailRight.setVisibility(View.GONE);
                        //获取验证码按钮不可点击
                        button_BindEmail_GetCode.setEnabled(false);
                        button_BindEmail_GetCode.setBackgroundResource(ResourcesUtil.getMipmap("but_get_disabled"));
                        //提交按钮 不可点击
                        button_BindEmail_SubmitCode.setEnabled(false);
                        button_BindEmail_SubmitCode.setBackgroundResource(ResourcesUtil.getMipmap("but_submit_disabled"));

                    }
                }

            }
        });


        editText_BindEmail_Code.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                Log.e("TAG", "beforeTextChanged:" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                Log.e("TAG", "onTextChanged:" + s);


            }

            @Override
            public void afterTextChanged(Editable s)
            {
                Log.e("TAG", "afterTextChanged:" + s);

                // Redraws all six boxes from the current text. For "123", boxes 5, 4 and 3 are
                // cleared, boxes 0 to 2 show 1, 2 and 3, and box 3 is marked as next. For six
                // digits the clear loop does not run and no box is marked.
                char[] codes = s.toString().toCharArray();
                //先将多有框设置为 null
                for (int i = 5; i >= codes.length; i--)
                {
                    codeTextView[i].setCodeTextViewNull();
                }

                for (int i = 0; i < codes.length; i++)
                {
                    codeTextView[i].setCodeTextView(codes[i] + "");
                }
                if (codes.length < 6)
                {
                    // codes.length is at most 6 because of the length filter, so this index is at
                    // most 5.
                    codeTextView[codes.length].setCodeTextViewNext();
                }
                // Submit needs a regex-valid email, without the extra length test the email
                // watcher adds, and six digits. Otherwise it is disabled, so deleting a digit
                // disables it again.
                if (checkEmail(editText_BindEmail_Email.getText().toString().trim()) && codes.length >= 6)
                {
                    button_BindEmail_SubmitCode.setEnabled(true);
                    button_BindEmail_SubmitCode.setBackgroundResource(ResourcesUtil.getMipmap("but_switchaccount"));
                }
                else
                {
                    button_BindEmail_SubmitCode.setEnabled(false);
                    button_BindEmail_SubmitCode.setBackgroundResource(ResourcesUtil.getMipmap("but_submit_disabled"));
                }

            }
        });

        // On focus the first empty box is marked as next; on blur that box returns to normal. A
        // full code leaves the boxes as they are.
        editText_BindEmail_Code.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    char[] codes = editText_BindEmail_Code.getText().toString().trim().toCharArray();
                    if (codes.length < 6)
                    {
                        codeTextView[codes.length].setCodeTextViewNext();
                    }
                }
                else
                {
                    char[] codes = editText_BindEmail_Code.getText().toString().trim().toCharArray();
                    if (codes.length < 6)
                    {
                        codeTextView[codes.length].setCodeTextViewNull();
                    }
                }

            }
        });

        // Runs on every global layout pass, which is how keyboard show and hide are noticed.
        editText_BindEmail_Code.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                Rect r = new Rect();
                //获取当前界面可视部分
                dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = dialog.getWindow().getDecorView().getRootView().getHeight();
                Log.e("TAG", r.bottom + "#" + screenHeight);
                // A root height of 1920 with a visible bottom of 1000 gives 920 > 640, so the
                // keyboard counts as shown; a bottom of 1920 gives 0 and counts as hidden.
                boolean isKeyboardShowing = (screenHeight - r.bottom) > screenHeight / 3;  //一般键盘最小也要占屏幕的1/3
                // When the keyboard is hidden, the next-digit highlight is cleared even if the
                // field keeps focus.
                if (!isKeyboardShowing)
                {
                    //隐藏
                    char[] codes = editText_BindEmail_Code.getText().toString().trim().toCharArray();
                    if (codes.length < 6)
                    {
                        codeTextView[codes.length].setCodeTextViewNull();
                    }
                }

            }
        });

        button_BindEmail_GetCode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // isNotFastClick is inherited; a false result drops the click.
                if(!isNotFastClick()){
                    return;
                }
                //验证码 没有倒计时可点击
                // 点击开始倒计时
                if (bindEmailPresenter != null)
                {
                    bindEmailPresenter.getCodeEvent(context, editText_BindEmail_Email.getText().toString().trim());
                }
                // The countdown starts whether or not a presenter exists or the request succeeds:
                // 6000 ms total with 1000 ms ticks.
                new TimeCount(6000, 1000).start();
                isCounting = true;
            }
        });

        button_BindEmail_SubmitCode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!isNotFastClick()){
                    return;
                }
                if (bindEmailPresenter != null)
                {
                    // Passes dialogType with the trimmed email and code; the presenter decides
                    // what follows.
                    bindEmailPresenter.submitCodeEvent(context, dialogType, editText_BindEmail_Email.getText().toString().trim(), editText_BindEmail_Code.getText().toString().trim());
                }
            }
        });
    }


    /**
     * Drives the get-code button during the wait: each tick keeps it disabled and shows the
     * remaining seconds.
     */
    class TimeCount extends CountDownTimer
    {
        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            button_BindEmail_GetCode.setBackgroundResource(ResourcesUtil.getMipmap("but_get_disabled"));
            button_BindEmail_GetCode.setEnabled(false);
            // Integer division truncates, so 5400 ms left shows "5s".
            button_BindEmail_GetCode.setText(((millisUntilFinished / 1000)) + "s");
        }

        @Override
        public void onFinish()
        {
            // Re-enables the button only if the current email passes the regex. The label changes
            // to the get-again text either way, and isCounting is cleared so the email watcher can
            // enable the button again.
            if (checkEmail(editText_BindEmail_Email.getText().toString().trim()))
            {
                button_BindEmail_GetCode.setEnabled(true);
                button_BindEmail_GetCode.setBackgroundResource(ResourcesUtil.getMipmap("but_get_normal"));
            }
            button_BindEmail_GetCode.setText(ResourcesUtil.getString("isdk_bindemail_getcodeagain_button"));
            isCounting = false;
        }
    }


}
