/*
 * Builds a full-screen agreement dialog entirely in code and fills it with text loaded through
 * XieyiPresenter. The constructor shows the dialog, builds the view tree, asks the presenter for
 * the text at the given URL, and only then sets the root layout as the window content. Until a
 * result is applied, a progress bar stands where the text will go. dealShowXieyi receives the
 * outcome; it hides the bar and reveals the scrolling text, or an error string from resources when
 * loading fails. The close button dismisses the dialog.
 */
package com.ixraro.cyisdk.account.ui_manager.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixraro.cyisdk.account.manager.AccountManager;
import com.ixraro.cyisdk.account.ui_manager.presenter.XieyiPresenter;
import com.ixraro.cyisdk.account.ui_manager.util.NewAccountCallback;
import com.ixraro.cyisdk.account.ui_manager.util.ScreenUtil;
import com.ixraro.cyisdk.core.utils.ResourcesUtil;
import com.ixraro.isdk.account.R;

public class XieyiDialog {
	private Dialog dialog;
	private ImageButton imageButton_Title, imageButton_close;
	private LinearLayout linearLayout_all;
	LinearLayout linearLayout_xieyiall;
	private RelativeLayout relativeLayout_all;
	private TextView textView_Message;
	TextView textView_xieyi;
	ScrollView scrollView_xieyi;

	XieyiPresenter xieyiPresenter;

	private NewAccountCallback callback;
	protected float fontSize;
	ProgressBar progressBar_xieyi;
	int w, h;
	/**
	 * Scale factor from ScreenUtil.getSize; every pixel size below is a design value times size,
	 * truncated to int, so with size 1.5 the 640 by 360 panel becomes 960 by 540.
	 */
	protected float size;

	public XieyiDialog(Context context, String xieyiurl,
			NewAccountCallback callback) {
		this.callback = callback;
		this.size = ScreenUtil.getSize(context, true);
		this.fontSize = ScreenUtil.getFontSize(context);
		this.dialog = new Dialog(context, R.style.Dialog_Fullscreen);
		this.dialog.show();
		// The presenter gets a reference to this dialog along with the context.
		xieyiPresenter = new XieyiPresenter(context, this);
		// initView must run before startGetXieyi so that the progress bar, text view and
		// containers that dealShowXieyi dereferences already exist when a result is applied.
		initView(context);
		startGetXieyi(context, xieyiurl);
		this.dialog.getWindow().setContentView(this.relativeLayout_all);
		// w and h are read only after the dialog is shown and its content set.
		w = (int) ScreenUtil.getWidth(context);
		h = (int) ScreenUtil.getHeight(context);
	}

	private void initView(final Context context) {
		this.relativeLayout_all = new RelativeLayout(context);
		this.relativeLayout_all.setGravity(Gravity.CENTER);

		this.linearLayout_all = new LinearLayout(context);
		this.linearLayout_all.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (640 * size), (int) (360 * size)));
		this.linearLayout_all.setOrientation(LinearLayout.VERTICAL);
		this.linearLayout_all.setBackgroundResource(ResourcesUtil
				.getMipmap("four_bg_4"));

		// Top bar with the close button
		LinearLayout linearLayout_all1 = new LinearLayout(context);
		linearLayout_all1.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (640 * size), (int) (29 * size)));

		this.imageButton_close = new ImageButton(context);
		LinearLayout.LayoutParams params_Close = new LinearLayout.LayoutParams(
				(int) (24 * size), (int) (25 * size));
		// The 588 left margin plus the 24-wide button ends at 612 of the 640-wide bar, placing the
		// close button near its right edge.
		params_Close.setMargins((int) (588 * size), (int) (3 * size), 0, 0);
		this.imageButton_close.setBackgroundResource(ResourcesUtil
				.getMipmap("four_close"));
		this.imageButton_close.setLayoutParams(params_Close);
		linearLayout_all1.addView(this.imageButton_close);

		LinearLayout linearLayout_all2 = new LinearLayout(context);
		LinearLayout.LayoutParams params_all2 = new LinearLayout.LayoutParams(
				(int) (620 * size), (int) (321 * size));
		linearLayout_all2.setOrientation(LinearLayout.VERTICAL);
		linearLayout_all2.setGravity(Gravity.CENTER_HORIZONTAL);
		params_all2.gravity = Gravity.CENTER_HORIZONTAL;
		linearLayout_all2.setLayoutParams(params_all2);

		LinearLayout linearLayout_title = new LinearLayout(context);
		LinearLayout.LayoutParams params_title = new LinearLayout.LayoutParams(
				(int) (620 * size), (int) (59 * size));
		params_title.setMargins(0, (int) (30 * size), 0, 0);
		linearLayout_title.setLayoutParams(params_title);
		linearLayout_title.setGravity(Gravity.CENTER_HORIZONTAL);
		linearLayout_title.setOrientation(LinearLayout.HORIZONTAL);
		this.imageButton_Title = new ImageButton(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (55 * size), (int) (59 * size));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		this.imageButton_Title.setLayoutParams(params);
		// A default logo is set first and then replaced by whichever brand branch matches.
		this.imageButton_Title.setBackgroundResource(ResourcesUtil
				.getMipmap("four_icon_logo"));

		// Logo depends on the configured brand
		if (AccountManager.getInstance().logoType
				.equals(AccountManager.LogoType.Cyou)) {
			this.imageButton_Title.setBackgroundResource(ResourcesUtil
					.getMipmap("icon_logo_cyou"));
		}else if(AccountManager.getInstance().logoType
				.equals(AccountManager.LogoType.GameBox)) {
			this.imageButton_Title.setBackgroundResource(ResourcesUtil
					.getMipmap("four_icon_logo"));
		}else if(AccountManager.getInstance().logoType
				.equals(AccountManager.LogoType.GameNuts)) {
			this.imageButton_Title.setBackgroundResource(ResourcesUtil
					.getMipmap("icon_logo"));
		}
		else {
			this.imageButton_Title.setBackgroundResource(ResourcesUtil
					.getMipmap("icon_logo"));

		}

		linearLayout_title.addView(this.imageButton_Title);
		linearLayout_all2.addView(linearLayout_title);

		this.linearLayout_xieyiall = new LinearLayout(context);
		LinearLayout.LayoutParams params_all = new LinearLayout.LayoutParams(
				(int) (620 * size), (int) (249 * size));
		params_all.topMargin = (int) (21 * size);
		this.linearLayout_xieyiall.setGravity(Gravity.CENTER_HORIZONTAL);
		this.linearLayout_xieyiall.setOrientation(LinearLayout.HORIZONTAL);
		this.linearLayout_xieyiall.setLayoutParams(params_all);

		LinearLayout linearLayout_xieyi = new LinearLayout(context);
		LinearLayout.LayoutParams params_xieyi = new LinearLayout.LayoutParams(
				(int) (580 * size), LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout_xieyi.setLayoutParams(params_xieyi);

		this.textView_xieyi = new TextView(context);
		this.textView_xieyi.setTextColor(Color.parseColor("#000000"));
		// The size is cast to int before use, e.g. fontSize 3.7 gives 14.8, which becomes 14.
		this.textView_xieyi.setTextSize((int) (4 * fontSize));
		// The resource string is shown only until dealShowXieyi replaces it with the loaded text
		// or the error message.
		this.textView_xieyi.setText(R.string.xieyi);
		this.textView_xieyi.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout_xieyi.addView(this.textView_xieyi);

		scrollView_xieyi = new ScrollView(context);
		scrollView_xieyi.addView(linearLayout_xieyi);
		// The scroll view stays hidden, taking no space, until dealShowXieyi runs.
		scrollView_xieyi.setVisibility(View.GONE);
		this.linearLayout_xieyiall.addView(scrollView_xieyi);

		progressBar_xieyi = new ProgressBar(context);

		LinearLayout.LayoutParams params_progressBar = new LinearLayout.LayoutParams(
				(int) (100 * size), (int) (100 * size));
		this.progressBar_xieyi.setLayoutParams(params_progressBar);

		// Agreement text stays hidden until loading finishes; progress bar shows meanwhile
		linearLayout_all2.addView(this.linearLayout_xieyiall);
		// Both the outer container and the scroll view start GONE, so both must be made visible
		// for the text to appear; dealShowXieyi sets both in each branch.
		this.linearLayout_xieyiall.setVisibility(View.GONE);
		// Added after the hidden text container, so during loading the progress bar is the only
		// visible content below the logo.
		linearLayout_all2.addView(progressBar_xieyi);

		this.linearLayout_all.addView(linearLayout_all1);
		this.linearLayout_all.addView(linearLayout_all2);
		this.relativeLayout_all.addView(this.linearLayout_all);
		initEvent(context);
	}

	public void dealShowXieyi(Context context, boolean isSuccess, String message) {

		// A null message is treated as a failure even when isSuccess is true, so setText never
		// receives null from this path.
		if (isSuccess && message != null) {
			// INVISIBLE rather than GONE keeps the bar's 100 by 100 space in the layout below the
			// revealed text.
			this.progressBar_xieyi.setVisibility(View.INVISIBLE);
			this.textView_xieyi.setText(message);
			scrollView_xieyi.setVisibility(View.VISIBLE);
			linearLayout_xieyiall.setVisibility(View.VISIBLE);
		} else {
			// Loading failed: show the error message instead
			this.progressBar_xieyi.setVisibility(View.INVISIBLE);
			this.textView_xieyi.setText(ResourcesUtil
					.getMessage("isdk_textView_xieyi_error"));
			scrollView_xieyi.setVisibility(View.VISIBLE);
			linearLayout_xieyiall.setVisibility(View.VISIBLE);
		}
	}

	void startGetXieyi(Context context, String xieyiurl) {
		// Delegates the load to the presenter; nothing here waits for it to finish.
		this.xieyiPresenter.getXieyi(context, xieyiurl);
	}

	private void initEvent(final Context context) {
		this.imageButton_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closing only dismisses the dialog; the stored callback is not invoked in this
				// path.
				XieyiDialog.this.dialog.dismiss();
			}
		});

		this.textView_xieyi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

	}
}
