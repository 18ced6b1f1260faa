/*
 * Shows a web page inside the login area: a code-built title bar with a back arrow, a centred
 * title and a close button, placed above a WebView. onActivityCreated builds the views, wires the
 * clicks and calls initData. initData configures the WebView, shows a loading dialog and fetches
 * the page address on a worker thread. mHandler receives that address on the main thread, closes
 * the dialog, and either loads the page or shows a toast if the address is empty. address() and
 * title() are the points a subclass overrides; a spinner dialog covers each page load, and images
 * for file inputs are picked through onActivityResult.
 */
package com.xy.xypay.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.xypay.bean.ForumBean;
import com.xy.xypay.utils.DensityUtil;
import com.xy.xypay.utils.DialogUtils;
import com.xy.xypay.utils.DimensUtils;
import com.xy.xypay.utils.ImageUtils;
import com.xy.xypay.utils.PreferenceUtils;
import com.xy.xypay.utils.RPCService;
import com.xy.xypay.utils.ResourceUtil;

public class XYLoginForumFragment extends Fragment implements
		android.view.View.OnClickListener {
	private LinearLayout view; // 用于显示fragment内容
	private ImageView xylogin_back; // 返回上一个页面的按钮
	/**
	 * Spinning image and its rotation, both created in WebViewClientXY's constructor and restarted
	 * on every page start.
	 */
	ImageView spaceshipImage; // 用于显示转的圈
	/**
	 * The hosting activity, set in onCreateView and used later by the worker thread, the handler,
	 * the dialogs and the close button.
	 */
	private Activity context;
	private TextView login_backgame;
	private Dialog loadingDialog;
	private int xylogin_forum_webview_id, login_backgame_id, xylogin_back_id;
	private WebView mWebView;
	/**
	 * Pending callback from the page's file input; openFileChooser sets it, and onActivityResult
	 * answers it once and then clears it.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Request code that links the chooser's result back to the pending upload callback.
	 */
	private int FILECHOOSER_RESULTCODE = 101;
	RotateAnimation ratateAnim;
	/**
	 * The Handler binds to the looper of the thread that constructs the fragment, so the URL from
	 * the worker thread reaches mWebView on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loading dialog is closed for every message before the result is checked, so an
			// empty result does not leave it open.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				String url = (String) msg.obj;
				// A null or empty address shows a toast instead of loading a page.
				if (url == null || "".equals(url)) {
					DialogUtils.showToast(context
							.getApplicationContext(), "q1");
					break;
				}
				mWebView.loadUrl(url);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the empty root is built here; initView adds its children once the activity is
		// created.
		view = new LinearLayout(getActivity().getApplicationContext());
		view.setOrientation(LinearLayout.VERTICAL);
		context = getActivity();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order matters: initListener needs the views from initView, and initData needs
		// mWebView.
		initView();
		initListener();
		initData();
	}

	private void initData() {
		WebSettings ws = mWebView.getSettings();

		// 设置启用支持JavaScript
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(false);
		// 设置不启用放大缩小按钮
		ws.setBuiltInZoomControls(false);
		// 设置启用支持缩放
		mWebView.getSettings().setSupportZoom(true);

		// Cookie acceptance is a process-wide CookieManager setting, so it is not limited to this
		// WebView.
		CookieManager.getInstance().setAcceptCookie(true);

		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		ws.setDefaultTextEncodingName("utf-8");
		ws.setAppCacheEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Before API 17 every public method, getClass() included, would reach the page's script.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mWebView.addJavascriptInterface(this, "java2js");
		}
		mWebView.setWebViewClient(new WebViewClientXY());
		mWebView.setWebChromeClient(new WebViewChromeClientXY());
		// Shown before the worker thread starts; mHandler dismisses it when the address arrives.
		loadingDialog = DialogUtils.createLoadingDialog(getActivity(), "");
		loadingDialog.show();
		// 在子线程中请求论坛地址，结果交给mHandler加载
		new Thread() {

			@Override
			public void run() {
				// The appid, uid and token come from saved preferences; address() turns them into
				// the page URL on this worker thread.
				ForumBean bean = new ForumBean();
				bean.setAppid(PreferenceUtils.getAppid(context
						.getApplicationContext()));
				bean.setUid(PreferenceUtils.getUid(context
						.getApplicationContext()));
				bean.setToken(PreferenceUtils.getToken(context
						.getApplicationContext()));
				String url = address(bean);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = url;
				// what = 1 is the only case mHandler acts on; obj carries the URL, which may be
				// null.
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	// The page address and the title; XYLoginGiftFragment gives its own.
	protected String address(ForumBean bean) {
		// Called from initData's worker thread, not the main thread.
		return RPCService.getInstance().forum(bean);
	}

	protected String title() {
		return "Recargar Diamantes";
	}

	// Define WebViewChromeClient
	private class WebViewChromeClientXY extends WebChromeClient {

		/**
		 * The title and progress callbacks are empty, so the page title never replaces the text
		 * set from title().
		 */
		@Override
		public void onReceivedTitle(WebView view, String title) {
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// 弹出警告框，返回一个玩过警告后的结果
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			// 在界面弹出一个对话框,返回输入的结果
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			// 弹出确认框，返回确认的结果
			return super.onJsConfirm(view, url, message, result);
		}

		// 网页选择文件时打开系统的图片选择器
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			// Stored until onActivityResult; a second chooser opened before the result arrives
			// replaces the earlier callback.
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			// Only images are offered, whatever type the page requests, because the overloads
			// below end in this method.
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

		}

		/**
		 * These overloads ignore acceptType and capture and end in the single-argument form.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			openFileChooser(uploadMsg);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}
	}

	private void initView() {
		// 标题布局
		FrameLayout frameLayout = new FrameLayout(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DimensUtils.get53dp(getActivity()));
		frameLayout.setLayoutParams(params);
		frameLayout.setBackgroundColor(0xffff9320);// 背景橙色#FF9320
		// 返回按钮图片
		xylogin_back = new ImageView(getActivity());
		FrameLayout.LayoutParams back_params = new FrameLayout.LayoutParams(
				DimensUtils.get30dp(getActivity()),
				DimensUtils.get30dp(getActivity()));
		back_params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		back_params.setMargins(DimensUtils.get10dp(getActivity()), 0, 0, 0);
		xylogin_back.setScaleType(ImageView.ScaleType.FIT_CENTER);
		xylogin_back.setLayoutParams(back_params);
		// 标题文字
		TextView title_text = new TextView(getActivity());
		FrameLayout.LayoutParams title_params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		// The heading comes from title(), so a subclass can change it.
		title_text.setText(title());
		title_text.setTextColor(0xffffffff);// 白色
		title_text.setTextSize(17);
		title_text.setGravity(Gravity.CENTER);
		title_text.setLayoutParams(title_params);
		login_backgame = new TextView(getActivity());
		FrameLayout.LayoutParams done_params = new FrameLayout.LayoutParams(
				DensityUtil.dip2px(context, 88),
				DimensUtils.get30dp(getActivity()));
		done_params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		done_params.setMargins(0, 0, DimensUtils.get10dp(getActivity()), 0);
		login_backgame.setLayoutParams(done_params);

		// The full-size title is added first so the back and close buttons draw above it and
		// receive touches.
		frameLayout.addView(title_text);
		frameLayout.addView(xylogin_back);
		frameLayout.addView(login_backgame);

		// 加载Web资源
		mWebView = new WebView(getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mWebView.setLayoutParams(lp);
		view.addView(frameLayout);
		view.addView(mWebView);
		// 控件对应的图片资源的设置
		xylogin_back.setBackgroundDrawable(ImageUtils.newSelectorOneImag(
				context.getApplicationContext(), "com_xy_login_checkback"));

		login_backgame.setBackgroundDrawable(ImageUtils.newSelector(
				context.getApplicationContext(), "com_xy_xylogin_backbutn",
				"com_xy_xylogin_backbutn_pressed",
				"com_xy_xylogin_backbutn_pressed",
				"com_xy_xylogin_backbutn_pressed"));
	}
	

	/**
	 * Returns true only when there was history to go back to; the activity's back-key handling
	 * treats false as a signal to use its default handling.
	 */
	public boolean backWebview() {
		boolean beenDeal = false;
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			beenDeal = true;
		}
		return beenDeal;
	}

	private void initListener() {
		xylogin_back.setOnClickListener(this);
		login_backgame.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 点击了返回按钮，网页返回上一个页面
		if (v == xylogin_back) {
			// Unlike backWebview, this calls goBack without checking canGoBack first.
			mWebView.goBack();
			return;
		}

		// 返回游戏，关闭当前页面
		if (v == login_backgame) {
			// Finishes the hosting activity, which closes all three tabs together.
			context.finish();
			return;
		}

	}
	private class WebViewClientXY extends WebViewClient {
		private Dialog progressDialog;

		public WebViewClientXY() {
			// One translucent dialog per client, reused for every page load, with the spinner
			// image as its only content.
			progressDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);

			spaceshipImage = new ImageView(context);
			spaceshipImage.setImageBitmap(ResourceUtil.getBitmap(context, "com_xy_xysdk_iv_bg"));
			spaceshipImage.setBackgroundDrawable(null);

			// Rotates from 0 to 360 degrees about the image centre once every 1500 ms, at a
			// constant speed, repeating forever.
			ratateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

			ratateAnim.setRepeatCount(Animation.INFINITE);
			ratateAnim.setDuration(1500);
			ratateAnim.setInterpolator(new LinearInterpolator());
			spaceshipImage.startAnimation(ratateAnim);

			progressDialog.setContentView(spaceshipImage);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link loads in this WebView rather than being passed to another app; returning
			// true tells the WebView that the load was handled here.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressDialog.show();
			// Restarts the spin for each page, then sets the dialog window to 40 by 40 pixels.
			spaceshipImage.startAnimation(ratateAnim);
			WindowManager.LayoutParams attrs =  progressDialog.getWindow().getAttributes();  
			attrs.width = 40;    
			attrs.height = 40;  
			progressDialog.getWindow().setAttributes(attrs);
			}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Hides the spinner dialog that onPageStarted showed.
			progressDialog.cancel();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only the chooser's request code is handled; a null intent or a result other than OK
		// passes null, which tells the page nothing was chosen, and the callback is then cleared
		// so it is answered only once.
		if(requestCode==FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
        }
	}
}
