/*
 * Builds and runs a login screen entirely in code. The activity either shows a loading panel that
 * re-checks a stored uid and token, or shows a panel of account-login, registration, phone-code
 * and password-recovery screens that are switched only by visibility. Resource loading, history
 * reads and network calls run on plain threads and report back by integer code to one main-thread
 * Handler, which also fixes the build order: 10 builds the loading panel, 14 the login panel, 20
 * the remaining screens, and 12 styles them. Successful results go to preferences and to two
 * serialized history maps, one keyed by username and one by phone, which feed drop-down lists.
 * Finishing closes the activity and starts a background task that fetches a resource id before
 * reporting through the SDK's static login callback, while an SMS receiver active between onStart
 * and onStop copies a six-digit code into the code fields.
 */
package com.xy.xypay.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.xy.xypay.adapter.AccountListSpinnerAdapter;
import com.xy.xypay.bean.AccountBean;
import com.xy.xypay.bean.CheckLoginBean;
import com.xy.xypay.bean.FindPasswordBean;
import com.xy.xypay.bean.LoginBean;
import com.xy.xypay.bean.LoginResult;
import com.xy.xypay.bean.RPCBean;
import com.xy.xypay.bean.RegBean;
import com.xy.xypay.bean.UIDBean;
import com.xy.xypay.service.FloatingWindow;
import com.xy.xypay.utils.DensityUtil;
import com.xy.xypay.utils.DialogUtils;
import com.xy.xypay.utils.DimensUtils;
import com.xy.xypay.utils.HttpUtils;
import com.xy.xypay.utils.ImageUtils;
import com.xy.xypay.utils.MetaUtils;
import com.xy.xypay.utils.PreferenceUtils;
import com.xy.xypay.utils.RPCService;
import com.xy.xypay.utils.ResourceUtil;
import com.xy.xypay.utils.SerializeUtils;
import com.xy.xypay.utils.StatisticsService;
import com.xy.xypay.utils.StringUtils;
import com.xy.xypay.utils.XYPaySDK;
import com.xy.xypay.utils.XYPayUtiles;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so every clickable view shares onClick, which dispatches by
 * comparing the clicked view reference against the fields below. A view responds only after
 * initFirstlistener or initListener has registered this activity on it.
 */
public class XYLoginActivity extends Activity implements OnClickListener {
	private LinearLayout mainlayout;
	/**
	 * Read from preferences in initData and sent as the eq value of both registration beans built
	 * below.
	 */
	private String eq; // imei
	/**
	 * The default 3 is kept when MetaUtils.getSource throws NameNotFoundException; otherwise it is
	 * replaced by that result and sent with every registration request.
	 */
	private int source = 3;
	/**
	 * Taken from the launching intent's "sid" extra, -1 when absent; passed as a number to account
	 * login and as text to phone login.
	 */
	private int sid = -1;// 服务器的id
	private String macAddr;

	private LinearLayout xylogin_loginmain, layoutAllitem; // 主要的登陆视图
	private ImageView xylogin_qqlogin, xylogin_onekeyreginbutn, xylogin_loginbutn; ////////////// 开始合并布局-------
	private LinearLayout xylogin_start_loginname, xylogin_start_loginpass,
			xylogin_startlogin_view;
	private ImageView xylogin_startlogin_name_imag,
			xylogin_startlogin_pass_imag, xylogin_logintitle_icon,
			xylogin_phoneloginbutn;
	/**
	 * Drop-down toggle overlaid on the right edge of the username field; showUserHistoryButn hides
	 * it while the username history map is empty.
	 */
	private TextView xylogin_maintitle, users;
	private TextView phoneselect;// 选择历史登录记录
	private TextView xylogin_forgetpass; // 合并后的忘记密码按钮
	private EditText xylogin_loginpassword;
	private AutoCompleteTextView xy_login_personname; 
	
	//////////////////忘记密码-------------------
	private LinearLayout xylogin_getpassbyphone_view,
			xylogin_getpassbyanother_view, xylogin_getpasswordback_view;
	private TextView xylogin_getpassbacklogin;// 忘记密码发短信的界面的login button
	private LinearLayout xylogin_getpass_linnerlayout;
	private ImageView xylogin_imagphone;
	private EditText xylogin_phonenumber;
	private ImageView xylogin_testmessage;
	private TextView xylogin_othermethod;
	private ImageView xylogin_getpass_point, xylogin_getpass_point2,
			xylogin_know;
	private TextView xylogin_reget_securitycode;// 找回密码界面上重新获取验证码
	private Button xylogin_newpassbacklogin;// 重置密码界面上的login button
	private EditText xylogin_securycode;
	private EditText xylogin_newpass;
	private ImageView xylogin_savesetting;
	//////////////////忘记密码结束---------------------

	// 一键注册登录界面
	private LinearLayout xylogin_onekeylogin_view, xylogin_reginfinish_view,
			xylogin_onkeylogin_reginname, xylogin_onkeylogin_reginpass,
			xylogin_finish_reginname, xylogin_finish_reginpass;
	private EditText xylogin_onkeylogin_username, xylogin_onkeylogin_password;
	private ImageView xylogin_onekeylogin_finishlogin_butn,
			xylogin_final_getthegame;
	private TextView xylogin_backlogin, xylogin_final_username,
			xylogin_final_passwoed, xylogin_copy_name_password;
	private LinearLayout xylogin_phoneregin_view,
			xylogin_phoneregin_finish_view;
	private AutoCompleteTextView xylogin_phoneregin_phonenumber;// 手机注册界面获得手机的edittext
	private ImageView xylogin_sendsecuritycode, xylogin_phoneregin_xylogin,
			xylogin_phonerigin_qqlogin;
	private TextView xylogin_phoneregin_loginmessage,
			xylogin_gotoonekeyregin;
	private EditText xylogin_phonereginfinish_code;// 手机注册完成后的手机验证码
	private TextView xylogin_phonereginfinish_regetsecuritycode,
			xylogin_phonereginfinish_goonekeyregin;// 重新获取验证码的button和手机注册完成界面的一键注册button
	private Button xylogin_phonereginfinish_sendsecuritycode;// 提交短信验证码
	private ImageView xylogin_phonereginfinish_xylogin,
			xylogin_phonereginfinish_qqlogin;
	/**
	 * History maps keyed by username and by phone number, each key mapped to its saved
	 * AccountBean. The two lists below mirror the key sets for the adapters and are rebuilt from
	 * them after every add or delete.
	 */
	private Map<String, AccountBean> mapusers, mapphone;
	private AccountListSpinnerAdapter arrayAdapterphone, arrayAdapteruser;// 下拉中需要的手机号和userlist
	private List<String> usernamelist;
	private List<String> phonenumberlist;
	// 开始loding
	private LinearLayout xylogin_logining;
	private ImageView xylogin_changeaccount_butn, xylogin_main_imag;
	private LinearLayout lodingtop;
	private ImageView logingtopline;
	// 旋转的start
	private ImageView xylogin_lodingimg;
	/**
	 * Set when a loading flow begins; messages 3 and 4 measure elapsed time against it so the
	 * loading panel stays up at least 3 or 2 seconds. While it is still 0 the elapsed value is the
	 * whole epoch time, so those checks pass at once.
	 */
	private long startTime;
	private Context contextApp;
	private String appid;
	private TextView phone;
	/**
	 * Seconds left in the resend countdown; startTimer resets it to 60 and each message 9
	 * decrements it by one.
	 */
	private int times = 60;// s
	private Timer timer;
	private MyTimerTask timerTask;
	/**
	 * Chooses which resend control the countdown drives: 1 means the phone-registration code
	 * screen, any other value the password-recovery reset screen.
	 */
	private int timerFrom = -1; // 1是手机登录，2是找回密码。
	/**
	 * Set by hideLodingShowLogin; while true, results that arrive later as messages 3 and 4 are
	 * dropped so they neither hide the login panel again nor finish the activity. Every new login
	 * attempt clears it before sending its request.
	 */
	private boolean lodingCancle = false;// 点取消按钮后不再显示loding界面
	/**
	 * Used as a handler message code, sent when the phone-number registration lookup returns
	 * nothing or a nonzero ret.
	 */
	private static final int LOGIN_FAILED = 18;
	private boolean isfirstLoding = true;// 记录XYLoginActivity首次显示
	/**
	 * Becomes true once message 14 has built the login panel; messages 3, 4 and 12 and the
	 * change-account button all wait for it before touching that panel.
	 */
	private boolean imagLodingFinish = false;// 首次显示loding的时候先加载图片
	/**
	 * Shared by every network call: each call replaces the reference with a new dialog, and the
	 * handler dismisses whichever one is current on any incoming message.
	 */
	private Dialog loadingDialog;
	/**
	 * From the "changeAccount" extra; when true the stored session is not re-checked and the login
	 * panel is shown directly.
	 */
	private boolean isShowLogin;// 点击切换账号后直接显示login
	/**
	 * Copied from the flag given to setLoginfinish and read in ReourceIdTask.onPostExecute to
	 * choose result code 1001 or 1002.
	 */
	private boolean isLoginSuccess;
	/**
	 * Toggle states of the two drop-down buttons; true means the next click opens the list and
	 * shows the up-arrow image.
	 */
	private boolean showPhoneDropDown = true, showuserDropDown = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver must exist before onStart registers it, and onStart runs right after
		// onCreate returns.
		xysmsReceiver = new XYSMSReceiver();
		// The floating window stays hidden while this screen is up; ReourceIdTask shows it again
		// after a successful resource id fetch.
		FloatingWindow.hide(this);
		contextApp = getApplicationContext();
		// Root container built with the application context; every later panel is added into it by
		// handler messages 10 and 14.
		mainlayout = new LinearLayout(contextApp);
		mainlayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		mainlayout.setGravity(Gravity.CENTER);
		setContentView(mainlayout);
		// Starts only background work; views beyond this root are built later, as handler messages
		// 10, 14 and 20 arrive.
		initData();
	}

	/**
	 * 初始化所有界面
	 */
	private void initAllView() {
		// Called from message 20, after initloginMainView has created layoutAllitem. Each init
		// method builds one hidden screen and stores its root in a field; the adds below place
		// them after the start-login screen, and onClick moves between them only by changing
		// visibility.
		initReginFinish();
		initPhoneReginFinish();
		initPhoneRegin();
		initOnekeylogin();
		initGetPassBack();
		initGetPassByPhone();
		initGetPassByAnother();
		layoutAllitem.addView(xylogin_onekeylogin_view);
		layoutAllitem.addView(xylogin_phoneregin_view);
		layoutAllitem.addView(xylogin_phoneregin_finish_view);
		layoutAllitem.addView(xylogin_getpasswordback_view);
		layoutAllitem.addView(xylogin_getpassbyphone_view);
		layoutAllitem.addView(xylogin_getpassbyanother_view);
		layoutAllitem.addView(xylogin_reginfinish_view);
	}

	/**
	 * 存放所有的界面head view
	 */
	private void initloginMainView() {
		// Fixed 356 x 303 dp panel centered in the root, hidden until message 14 or
		// hideLodingShowLogin makes it visible.
		xylogin_loginmain = new LinearLayout(contextApp);
		xylogin_loginmain.setOrientation(LinearLayout.VERTICAL);
		xylogin_loginmain.setPadding(DimensUtils.get10dp(contextApp),
				DimensUtils.get10dp(contextApp),
				DimensUtils.get10dp(contextApp),
				DimensUtils.get10dp(contextApp));
		xylogin_loginmain.setVisibility(View.GONE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(contextApp, 356), DensityUtil.dip2px(
						contextApp, 303));
		params.gravity = Gravity.CENTER;
		xylogin_loginmain.setLayoutParams(params);
		mainlayout.addView(xylogin_loginmain);

		LinearLayout title = new LinearLayout(contextApp);
		title.setOrientation(LinearLayout.HORIZONTAL);
		title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		title.setLayoutParams(params1);
		xylogin_logintitle_icon = new ImageView(contextApp);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(contextApp, 73),
				DimensUtils.get25dp(contextApp));
		params2.setMargins(DimensUtils.get10dp(contextApp), 0, 0, 0);
		xylogin_logintitle_icon.setLayoutParams(params2);
		xylogin_maintitle = new TextView(contextApp);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params3.setMargins(DimensUtils.get10dp(contextApp), 0, 0, 0);
		// Weight 1 lets the title text take the row width left after the 73 dp icon and its 10 dp
		// margin.
		params3.weight = 1;
		xylogin_maintitle.setLayoutParams(params3);
		xylogin_maintitle.setText("Nova MU Origin " );
		xylogin_maintitle.setTextColor(0xffbcbcbc);
		xylogin_maintitle.setTextSize(17);
		title.addView(xylogin_logintitle_icon);
		title.addView(xylogin_maintitle);

		TextView lin = new TextView(contextApp);
		lin.setBackgroundColor(Color.parseColor("#2f2f2f"));
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		params4.setMargins(0, DensityUtil.dip2px(contextApp, 5), 0,
				DensityUtil.dip2px(contextApp, 5));
		lin.setLayoutParams(params4);
		// The divider line is created and added but kept hidden.
		lin.setVisibility(View.GONE);

		LinearLayout linearHAsScrollview = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Weighted so the scroll area fills the panel height left below the title row.
		params5.weight = 1;
		linearHAsScrollview.setLayoutParams(params5);
		linearHAsScrollview.setOrientation(LinearLayout.VERTICAL);
		linearHAsScrollview.setGravity(Gravity.CENTER);
		ScrollView scrollView = new ScrollView(contextApp);
		linearHAsScrollview.addView(scrollView);

		xylogin_loginmain.addView(title);
		xylogin_loginmain.addView(lin);
		xylogin_loginmain.addView(linearHAsScrollview);

		// Holds every screen inside the scroll view; the start-login screen is added here, all the
		// others later by initAllView.
		layoutAllitem = new LinearLayout(contextApp);
		layoutAllitem.setOrientation(LinearLayout.VERTICAL);
		layoutAllitem.setPadding(DensityUtil.dip2px(contextApp, 13), 0,
				DensityUtil.dip2px(contextApp, 13), 0);
		scrollView.addView(layoutAllitem);
		// Must run before message 14 continues: it creates xylogin_startlogin_view and the
		// username, password and toggle fields that initSecondDrawble and showUserHistoryButn use
		// right after.
		initStartLogin();
		layoutAllitem.addView(xylogin_startlogin_view);
	}

	/**
	 * loding 界面
	 */
	private void initView() {
		// Builds the 278 x 98 dp loading panel: a 61 dp top row with a title image, a 1 dp divider
		// and a spinner with its label, then a 37 dp change-account button. The panel stays hidden
		// until showLoginingAndLogin or showLogining shows it.
		LinearLayout.LayoutParams paramsWrap = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		xylogin_logining = new LinearLayout(contextApp);
		xylogin_logining.setOrientation(LinearLayout.VERTICAL);
		xylogin_logining.setVisibility(View.GONE);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(contextApp, 278),
				DensityUtil.dip2px(contextApp, 98));
		xylogin_logining.setLayoutParams(params);
		xylogin_logining.setGravity(Gravity.TOP);
		lodingtop = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(contextApp, 61));
		params1.gravity = Gravity.CENTER;
		lodingtop.setOrientation(LinearLayout.HORIZONTAL);
		lodingtop.setLayoutParams(params1);
		lodingtop.setGravity(Gravity.CENTER);
		xylogin_main_imag = new ImageView(contextApp);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(contextApp, 105),
				DensityUtil.dip2px(contextApp, 25));
		params2.weight = 0;
		xylogin_main_imag.setLayoutParams(params2);

		logingtopline = new ImageView(contextApp);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(contextApp, 1),
				DensityUtil.dip2px(contextApp, 27));
		params3.weight = 0;
		logingtopline.setLayoutParams(params3);
		logingtopline.setBackgroundColor(0xff161b07);

		LinearLayout TopRight = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 makes the spinner group fill the row width left after the 105 dp title image
		// and the 1 dp line.
		params4.weight = 1;
		TopRight.setLayoutParams(params4);
		TopRight.setOrientation(LinearLayout.HORIZONTAL);
		TopRight.setGravity(Gravity.CENTER);
		xylogin_lodingimg = new ImageView(contextApp);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				DimensUtils.get20dp(contextApp),
				DimensUtils.get20dp(contextApp));
		params5.setMargins(0, 0, DensityUtil.dip2px(contextApp, 8), 0);
		xylogin_lodingimg.setLayoutParams(params5);
		TextView xylogin_lodingtext = new TextView(contextApp);
		xylogin_lodingtext.setLayoutParams(paramsWrap);
		xylogin_lodingtext.setText("Loading...");
		xylogin_lodingtext.setTextColor(0xffc8c8c8);
		xylogin_lodingtext.setTextSize(16);
		TopRight.addView(xylogin_lodingimg);
		TopRight.addView(xylogin_lodingtext);
		lodingtop.addView(xylogin_main_imag);
		lodingtop.addView(logingtopline);
		lodingtop.addView(TopRight);

		xylogin_changeaccount_butn = new ImageView(contextApp);
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(contextApp, 278),
				DensityUtil.dip2px(contextApp, 37));
		// FIT_XY stretches the button image to the whole 278 x 37 dp box regardless of its aspect
		// ratio.
		xylogin_changeaccount_butn.setScaleType(ScaleType.FIT_XY);
		xylogin_changeaccount_butn.setLayoutParams(params6);
		xylogin_logining.addView(lodingtop);
		xylogin_logining.addView(xylogin_changeaccount_butn);
		mainlayout.addView(xylogin_logining);
	}

	/**
	 * 通过其他方式找回密码
	 */
	private void initGetPassByAnother() {
		// Builds the hidden recovery-by-other-means screen: two bullet rows of contact text and an
		// acknowledge button whose click returns to the login screen.
		LinearLayout xylogin_getpassbyother = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		xylogin_getpassbyother.setLayoutParams(params);
		xylogin_getpassbyother.setOrientation(LinearLayout.VERTICAL);
		LinearLayout layout = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params1);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		xylogin_getpass_point = new ImageView(contextApp);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				DimensUtils.get10dp(contextApp),
				DimensUtils.get10dp(contextApp));
		xylogin_getpass_point.setLayoutParams(params2);
		TextView tvxylogin_getpass_point1 = new TextView(contextApp);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params3.setMargins(DimensUtils.get10dp(contextApp), 0, 0, 0);
		tvxylogin_getpass_point1.setLayoutParams(params3);
		tvxylogin_getpass_point1.setText("z9 support@mail.example");
		tvxylogin_getpass_point1.setSingleLine();
		tvxylogin_getpass_point1.setTextColor(0xffffffff);
		tvxylogin_getpass_point1.setTextSize(18);
		layout.addView(xylogin_getpass_point);
		layout.addView(tvxylogin_getpass_point1);

		LinearLayout layout2 = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params4.setMargins(0, DimensUtils.get15dp(contextApp), 0, 0);
		layout2.setLayoutParams(params4);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		layout2.setGravity(Gravity.CENTER_VERTICAL);
		xylogin_getpass_point2 = new ImageView(contextApp);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				DimensUtils.get10dp(contextApp),
				DimensUtils.get10dp(contextApp));
		xylogin_getpass_point2.setLayoutParams(params5);
		TextView tvxylogin_getpass_point2 = new TextView(contextApp);
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params6.setMargins(DensityUtil.dip2px(contextApp, 10), 0, 0, 0);
		tvxylogin_getpass_point2.setLayoutParams(params6);
		tvxylogin_getpass_point2.setText("z10: 555-0100");
		tvxylogin_getpass_point2.setTextColor(0xffffffff);
		tvxylogin_getpass_point2.setTextSize(18);
		tvxylogin_getpass_point2.setSingleLine();
		layout2.addView(xylogin_getpass_point2);
		layout2.addView(tvxylogin_getpass_point2);

		xylogin_know = new ImageView(contextApp);
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(
				DimensUtils.get308dp(contextApp), DimensUtils.get45dp(contextApp));
		params7.gravity = Gravity.CENTER;
		params7.setMargins(0, DensityUtil.dip2px(contextApp, 25), 0, 0);
		xylogin_know.setLayoutParams(params7);

		xylogin_getpassbyother.addView(layout);
		xylogin_getpassbyother.addView(layout2);
		xylogin_getpassbyother.addView(xylogin_know);
		xylogin_getpassbyother.setVisibility(View.GONE);
		xylogin_getpassbyanother_view = xylogin_getpassbyother;
	}

	/**
	 * 通过手机找回密码界面
	 */
	private void initGetPassByPhone() {
		// Builds the hidden reset screen: a code field with its resend control in one row, a
		// new-password field, a save button and a back button. The phone number is not asked again
		// here; onClick reads it from xylogin_phonenumber on the recovery screen.
		LinearLayout xylogin_getpassbyphone = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		xylogin_getpassbyphone.setLayoutParams(params);
		xylogin_getpassbyphone.setOrientation(LinearLayout.VERTICAL);
		LinearLayout layout = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(params1);
		xylogin_securycode = new EditText(this);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimensUtils.get40dp(contextApp));
		// Weight 1 gives the code field the row width left after the 94 dp resend control and its
		// 8 dp margin.
		params2.weight = 1;
		xylogin_securycode.setLayoutParams(params2);
		xylogin_securycode.setHint("Code");
		xylogin_securycode.setHintTextColor(0xffbcbcbc);
		xylogin_securycode.setTextColor(0xff3c3c3c);
		xylogin_securycode
				.setPadding(DensityUtil.dip2px(contextApp, 11), 0, 0, 0);
		xylogin_securycode.setTextSize(17);
		xylogin_reget_securitycode = new TextView(contextApp);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(contextApp, 94),
				DimensUtils.get40dp(contextApp));
		params3.setMargins(DensityUtil.dip2px(contextApp, 8), 0, 0, 0);
		params3.weight = 0;
		xylogin_reget_securitycode.setLayoutParams(params3);
		xylogin_reget_securitycode.setText("z12");
		xylogin_reget_securitycode.setGravity(Gravity.CENTER);
		xylogin_reget_securitycode.setMinWidth(DensityUtil.dip2px(contextApp,
				107));
		xylogin_reget_securitycode.setIncludeFontPadding(true);
		xylogin_reget_securitycode.setTextColor(0xfffc6009);
		xylogin_reget_securitycode.setTextSize(18);
		layout.addView(xylogin_securycode);
		layout.addView(xylogin_reget_securitycode);
		xylogin_newpass = new EditText(this);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimensUtils.get40dp(contextApp));
		params4.setMargins(0, DensityUtil.dip2px(contextApp, 20), 0, 0);
		xylogin_newpass.setLayoutParams(params4);
		xylogin_newpass.setHint("New Password");
		xylogin_newpass.setHintTextColor(0xffbcbcbc);
		// This variation constant carries no input class of its own; the transformation method set
		// below is what masks the typed characters.
		xylogin_newpass.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		xylogin_newpass
				.setPadding(DensityUtil.dip2px(contextApp, 14), 0, 0, 0);
		xylogin_newpass.setTextColor(0xff3c3c3c);
		xylogin_newpass.setTextSize(17);
		xylogin_newpass
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		xylogin_savesetting = new ImageView(contextApp);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				DimensUtils.get308dp(contextApp), DimensUtils.get45dp(contextApp));
		params5.setMargins(0, DensityUtil.dip2px(contextApp, 18), 0, 0);
		params5.gravity = Gravity.CENTER;
		xylogin_savesetting.setLayoutParams(params5);

		xylogin_newpassbacklogin = new Button(contextApp);
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(contextApp, 87),
				DimensUtils.get30dp(contextApp));
		params6.setMargins(0, DensityUtil.dip2px(contextApp, 16), 0, 0);
		params6.gravity = Gravity.RIGHT;
		xylogin_newpassbacklogin.setLayoutParams(params6);
		xylogin_newpassbacklogin.setIncludeFontPadding(false);
		xylogin_newpassbacklogin.setGravity(Gravity.CENTER);
		xylogin_newpassbacklogin.setIncludeFontPadding(false);
		xylogin_newpassbacklogin.setTextColor(0xffbcbcbc);
		xylogin_newpassbacklogin.setText("Login");
		xylogin_newpassbacklogin.setTextSize(14);
		xylogin_getpassbyphone.addView(layout);
		xylogin_getpassbyphone.addView(xylogin_newpass);
		xylogin_getpassbyphone.addView(xylogin_savesetting);
		xylogin_getpassbyphone.addView(xylogin_newpassbacklogin);
		xylogin_getpassbyphone.setVisibility(View.GONE);
		xylogin_getpassbyphone_view = xylogin_getpassbyphone;
	}

	/**
	 * 忘记密码界面
	 */
	private void initGetPassBack() {
		// Builds the hidden recovery screen where the user enters a phone number. Its send button
		// requests a code and starts the countdown, and a reply with ret 0 (message 5) swaps this
		// screen for the reset screen.
		LinearLayout xylogin_getpassback = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		xylogin_getpassback.setLayoutParams(params);
		xylogin_getpassback.setOrientation(LinearLayout.VERTICAL);
		xylogin_getpass_linnerlayout = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				DimensUtils.get308dp(contextApp),
				DimensUtils.get40dp(contextApp));
		params1.setMargins(0, DensityUtil.dip2px(contextApp, 13), 0, 0);
		xylogin_getpass_linnerlayout.setLayoutParams(params1);
		xylogin_getpass_linnerlayout.setGravity(Gravity.CENTER_VERTICAL);
		xylogin_getpass_linnerlayout.setOrientation(LinearLayout.HORIZONTAL);
		xylogin_imagphone = new ImageView(contextApp);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				DimensUtils.get25dp(contextApp),
				DimensUtils.get25dp(contextApp));
		params2.setMargins(DensityUtil.dip2px(contextApp, 14), 0, 0, 0);
		xylogin_imagphone.setLayoutParams(params2);
		xylogin_phonenumber = new EditText(this);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params3.setMargins(DimensUtils.get10dp(contextApp), 0, 0, 0);
		xylogin_phonenumber.setLayoutParams(params3);
		xylogin_phonenumber.setEms(DimensUtils.get10dp(contextApp));
		// The field draws no background of its own; initDrawble gives the surrounding row the
		// edit-box image instead.
		xylogin_phonenumber.setBackgroundDrawable(null);
		xylogin_phonenumber.setHint("Phone Number");
		xylogin_phonenumber.setHintTextColor(0xffbcbcbc);
		xylogin_phonenumber.setTextColor(0xff3c3c3c);
		xylogin_phonenumber.setInputType(InputType.TYPE_CLASS_NUMBER);
		xylogin_phonenumber.setTextSize(17);
		xylogin_getpass_linnerlayout.addView(xylogin_imagphone);
		xylogin_getpass_linnerlayout.addView(xylogin_phonenumber);

		xylogin_testmessage = new ImageView(contextApp);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				DimensUtils.get308dp(contextApp), DimensUtils.get45dp(contextApp));
		params4.gravity = Gravity.CENTER_HORIZONTAL;
		params4.setMargins(0, DensityUtil.dip2px(contextApp, 18), 0, 0);
		xylogin_testmessage.setLayoutParams(params4);

		LinearLayout layout1 = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params5.setMargins(0, DensityUtil.dip2px(contextApp, 23), 0, 0);
		layout1.setLayoutParams(params5);
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		layout1.setGravity(Gravity.CENTER_VERTICAL);
		xylogin_othermethod = new TextView(contextApp);
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		xylogin_othermethod.setLayoutParams(params6);
		xylogin_othermethod.setText("z7");
		xylogin_othermethod.setTextColor(0xffbcbcbc);
		xylogin_othermethod.setSingleLine();
		xylogin_othermethod.setTextSize(17);
		layout1.addView(xylogin_othermethod);

		xylogin_getpassbacklogin = new TextView(contextApp);
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(contextApp, 87),
				DimensUtils.get30dp(contextApp));
		params7.gravity = Gravity.RIGHT;
		params7.setMargins(0, DensityUtil.dip2px(contextApp, 22), 0, 0);
		xylogin_getpassbacklogin.setLayoutParams(params7);
		xylogin_getpassbacklogin.setText("Login");
		xylogin_getpassbacklogin.setGravity(Gravity.CENTER);
		xylogin_getpassbacklogin.setTextColor(0xffbcbcbc);
		xylogin_getpassbacklogin.setIncludeFontPadding(false);
		xylogin_getpassbacklogin.setTextSize(14);
		xylogin_getpassback.addView(xylogin_getpass_linnerlayout);
		xylogin_getpassback.addView(xylogin_testmessage);
		xylogin_getpassback.addView(layout1);
		xylogin_getpassback.addView(xylogin_getpassbacklogin);
		xylogin_getpassback.setVisibility(View.GONE);
		xylogin_getpasswordback_view = xylogin_getpassback;
	}

	/**
	 * 手机注册界面
	 */
	private void initPhoneRegin() {
		// Builds the hidden phone entry screen: an auto-complete phone field with a drop-down
		// toggle overlaid on its right edge, a notice, the send-code button and a row of links.
		// The field's adapter and item click handler are attached later in initHistoryData.
		LinearLayout xylogin_phoneregin = new LinearLayout(contextApp);
		xylogin_phoneregin.setOrientation(LinearLayout.VERTICAL);

		FrameLayout phone = new FrameLayout(getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimensUtils.get40dp(contextApp));
		params.setMargins(0, DensityUtil.dip2px(contextApp, 13), 0, 0);
		phone.setLayoutParams(params);

		xylogin_phoneregin_phonenumber = new AutoCompleteTextView(this);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimensUtils.get40dp(contextApp));
		xylogin_phoneregin_phonenumber.setLayoutParams(params2);
		xylogin_phoneregin_phonenumber
				.setEms(DimensUtils.get10dp(contextApp));
		xylogin_phoneregin_phonenumber.setHint("phone number");
		xylogin_phoneregin_phonenumber.setHintTextColor(0xffbcbcbc);
		// TYPE_CLASS_PHONE is 3 and TYPE_CLASS_NUMBER is 2, so the OR leaves 3 and the field gets
		// the phone input class.
		xylogin_phoneregin_phonenumber.setInputType(InputType.TYPE_CLASS_PHONE
				| InputType.TYPE_CLASS_NUMBER);
		xylogin_phoneregin_phonenumber.setPadding(
				DensityUtil.dip2px(contextApp, 12), 0, 0, 0);
		xylogin_phoneregin_phonenumber.setTextColor(0xff3c3c3c);
		xylogin_phoneregin_phonenumber.setSingleLine();
		xylogin_phoneregin_phonenumber.setTextSize(17);
		xylogin_phoneregin_phonenumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
		xylogin_phoneregin_phonenumber.setDropDownHorizontalOffset(0);
		xylogin_phoneregin_phonenumber.setDropDownVerticalOffset(3);

		phoneselect = new TextView(contextApp);
		FrameLayout.LayoutParams params21 = new FrameLayout.LayoutParams(
				DimensUtils.get50dp(contextApp),
				DimensUtils.get40dp(contextApp));
		params21.setMargins(0, 0, DimensUtils.get10dp(contextApp), 0);
		params21.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		phoneselect.setLayoutParams(params21);
		phone.addView(xylogin_phoneregin_phonenumber);
		phone.addView(phoneselect);

		TextView warring = new TextView(contextApp);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.setMargins(0, DensityUtil.dip2px(contextApp, 10), 0, 0);
		warring.setLayoutParams(params1);
		warring.setText("Sistema DESATIVADO");
		warring.setTextColor(0xffbcbcbc);
		warring.setTextSize(15);
		xylogin_sendsecuritycode = new ImageView(contextApp);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				DimensUtils.get308dp(contextApp), DimensUtils.get45dp(contextApp));
		params3.setMargins(0, DensityUtil.dip2px(contextApp, 17), 0, 0);
		params3.gravity = Gravity.CENTER;
		xylogin_sendsecuritycode.setLayoutParams(params3);
		LinearLayout layout = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params4.setMargins(0, DensityUtil.dip2px(contextApp, 34), 0, 0);
		layout.setLayoutParams(params4);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		xylogin_phoneregin.addView(phone);
		xylogin_phoneregin.addView(warring);
		xylogin_phoneregin.addView(xylogin_sendsecuritycode);
		xylogin_phoneregin.addView(layout);

		TextView otherlogin = new TextView(contextApp);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		otherlogin.setLayoutParams(params5);
		otherlogin.setText("MU Account");
		otherlogin.setTextColor(0xffbcbcbc);
		otherlogin.setTextSize(14);

		xylogin_phoneregin_xylogin = new ImageView(contextApp);
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				DimensUtils.get30dp(contextApp), DimensUtils.get30dp(contextApp));
		params6.setMargins(DensityUtil.dip2px(contextApp, 10), 0, 0, 0);
		xylogin_phoneregin_xylogin.setLayoutParams(params6);
		xylogin_phonerigin_qqlogin = new ImageView(contextApp);
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(
				DimensUtils.get30dp(contextApp), DimensUtils.get30dp(contextApp));
		params7.setMargins(DensityUtil.dip2px(contextApp, 14), 0, 0, 0);
		xylogin_phonerigin_qqlogin.setLayoutParams(params7);
		// The alternative-login icon is hidden, though it still receives an image in initDrawble
		// and a listener in initListener.
		xylogin_phonerigin_qqlogin.setVisibility(View.GONE);
		TextView viewnull = new TextView(contextApp);
		LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weighted empty spacer that pushes the register link to the right end of the row.
		params8.weight = 1;
		viewnull.setLayoutParams(params8);

		xylogin_gotoonekeyregin = new TextView(contextApp);
		LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(contextApp, 87),
				DimensUtils.get30dp(contextApp));
		params9.weight = 0;
		xylogin_gotoonekeyregin.setText("Register");
		xylogin_gotoonekeyregin.setTextColor(0xffbcbcbc);
		xylogin_gotoonekeyregin.setGravity(Gravity.CENTER);
		xylogin_gotoonekeyregin.setTextSize(14);
		xylogin_gotoonekeyregin.setLayoutParams(params9);

		layout.addView(otherlogin);
		layout.addView(xylogin_phoneregin_xylogin);
		layout.addView(xylogin_phonerigin_qqlogin);
		layout.addView(viewnull);
		layout.addView(xylogin_gotoonekeyregin);

		xylogin_phoneregin.setVisibility(View.GONE);
		xylogin_phoneregin_view = xylogin_phoneregin;
	}

	// 手机注册完成界面
	private void initPhoneReginFinish() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout xylogin_phoneloginfinish = new LinearLayout(contextApp);
		xylogin_phoneloginfinish.setLayoutParams(params);
		xylogin_phoneloginfinish.setOrientation(LinearLayout.VERTICAL);
		LinearLayout layout = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params1.setMargins(0, DensityUtil.dip2px(contextApp, 13), 0, 0);
		layout.setLayoutParams(params1);
		layout.setOrientation(LinearLayout.HORIZONTAL);

		xylogin_phonereginfinish_code = new EditText(this);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimensUtils.get40dp(contextApp));
		params2.weight = 1;
		xylogin_phonereginfinish_code.setLayoutParams(params2);
		xylogin_phonereginfinish_code.setHint("z29");
		xylogin_phonereginfinish_code.setHintTextColor(0xffbcbcbc);
		xylogin_phonereginfinish_code.setEms(10);
		xylogin_phonereginfinish_code.setTextColor(0xff3c3c3c);
		xylogin_phonereginfinish_code.setInputType(InputType.TYPE_CLASS_NUMBER);
		xylogin_phonereginfinish_code.setPadding(
				DensityUtil.dip2px(contextApp, 12), 0, 0, 0);
		xylogin_phonereginfinish_code.setSingleLine();
		xylogin_phonereginfinish_code.setTextSize(17);

		xylogin_phonereginfinish_regetsecuritycode = new TextView(contextApp);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(contextApp, 94),
				DimensUtils.get40dp(contextApp));
		params3.setMargins(DimensUtils.get10dp(contextApp), 0, 0, 0);
		xylogin_phonereginfinish_regetsecuritycode.setLayoutParams(params3);
		xylogin_phonereginfinish_regetsecuritycode.setText("z30");
		xylogin_phonereginfinish_regetsecuritycode.setGravity(Gravity.CENTER);
		xylogin_phonereginfinish_regetsecuritycode.setPadding(
				DimensUtils.get5dp(contextApp), 0,
				DimensUtils.get5dp(contextApp), 0);
		xylogin_phonereginfinish_regetsecuritycode
				.setMinWidth(DensityUtil.dip2px(contextApp, 107));
		xylogin_phonereginfinish_regetsecuritycode.setTextColor(0xfffc6009);
		xylogin_phonereginfinish_regetsecuritycode.setTextSize(18);
		layout.addView(xylogin_phonereginfinish_code);
		layout.addView(xylogin_phonereginfinish_regetsecuritycode);

		xylogin_phoneregin_loginmessage = new TextView(contextApp);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params4.setMargins(0, DensityUtil.dip2px(contextApp, 10), 0, 0);
		xylogin_phoneregin_loginmessage.setLayoutParams(params4);
		xylogin_phoneregin_loginmessage.setText("z31");
		xylogin_phoneregin_loginmessage.setTextColor(0xffbcbcbc);
		xylogin_phoneregin_loginmessage.setTextSize(17);

		xylogin_phonereginfinish_sendsecuritycode = new Button(contextApp);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				DimensUtils.get308dp(contextApp), DimensUtils.get45dp(contextApp));
		params5.gravity = Gravity.CENTER;
		params5.setMargins(0, DensityUtil.dip2px(contextApp, 17), 0, 0);
		xylogin_phonereginfinish_sendsecuritycode.setLayoutParams(params5);
		LinearLayout layout1 = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params6.setMargins(0, DensityUtil.dip2px(contextApp, 36), 0, 0);
		layout1.setLayoutParams(params6);
		layout1.setGravity(Gravity.CENTER_VERTICAL);
		layout1.setOrientation(LinearLayout.HORIZONTAL);

		TextView otherlogin = new TextView(contextApp);
		otherlogin.setText("z33:");
		otherlogin.setTextColor(0xffbcbcbc);
		otherlogin.setTextSize(14);

		xylogin_phonereginfinish_xylogin = new ImageView(contextApp);
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(
				DimensUtils.get30dp(contextApp), DimensUtils.get30dp(contextApp));
		params7.setMargins(10, 0, 0, 0);
		xylogin_phonereginfinish_xylogin.setLayoutParams(params7);

		xylogin_phonereginfinish_qqlogin = new ImageView(contextApp);
		LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(
				DimensUtils.get30dp(contextApp), DimensUtils.get30dp(contextApp));
		params8.setMargins(10, 0, 0, 0);
		xylogin_phonereginfinish_qqlogin.setLayoutParams(params8);
		xylogin_phonereginfinish_qqlogin.setVisibility(View.GONE);

		TextView viewnull = new TextView(contextApp);
		LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params9.weight = 1;
		viewnull.setLayoutParams(params9);

		xylogin_phonereginfinish_goonekeyregin = new TextView(contextApp);
		LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(contextApp, 87),
				DimensUtils.get30dp(contextApp));
		params10.gravity = Gravity.RIGHT;
		xylogin_phonereginfinish_goonekeyregin.setLayoutParams(params10);
		xylogin_phonereginfinish_goonekeyregin.setText("z34");
		xylogin_phonereginfinish_goonekeyregin.setGravity(Gravity.CENTER);
		xylogin_phonereginfinish_goonekeyregin.setTextColor(0xffbcbcbc);
		xylogin_phonereginfinish_goonekeyregin.setTextSize(14);

		layout1.addView(otherlogin);
		layout1.addView(xylogin_phonereginfinish_xylogin);
		layout1.addView(xylogin_phonereginfinish_qqlogin);
		layout1.addView(viewnull);
		layout1.addView(xylogin_phonereginfinish_goonekeyregin);

		xylogin_phoneloginfinish.addView(layout);
		xylogin_phoneloginfinish.addView(xylogin_phoneregin_loginmessage);
		xylogin_phoneloginfinish.addView(xylogin_phonereginfinish_sendsecuritycode);
		xylogin_phoneloginfinish.addView(layout1);
		xylogin_phoneloginfinish.setVisibility(View.GONE);
		xylogin_phoneregin_finish_view = xylogin_phoneloginfinish;
	}

	/**
	 * Builds the hidden result screen of account registration. Message 1 fills the two value
	 * fields with the server's username and the typed password, and its buttons either finish
	 * login or copy both values to the clipboard.
	 */
	private void initReginFinish() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout xylogin_reginfinish_layout = new LinearLayout(contextApp);
		xylogin_reginfinish_layout.setLayoutParams(params);
		xylogin_reginfinish_layout.setOrientation(LinearLayout.VERTICAL);

		xylogin_finish_reginname = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimensUtils.get40dp(contextApp));
		params1.setMargins(0, DensityUtil.dip2px(contextApp, 14), 0, 0);
		xylogin_finish_reginname.setLayoutParams(params1);
		xylogin_finish_reginname.setOrientation(LinearLayout.HORIZONTAL);
		xylogin_finish_reginname.setGravity(Gravity.CENTER);
		xylogin_finish_reginname.setPadding(DimensUtils.get15dp(contextApp), 0,
				0, 0);

		TextView namecontent = new TextView(contextApp);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.setMargins(DimensUtils.get10dp(contextApp), 0, 0, 0);
		namecontent.setLayoutParams(params2);
		namecontent.setText("User ID");
		namecontent.setTextSize(17);
		namecontent.setTextColor(0xffbcbcbc);

		xylogin_final_username = new TextView(contextApp);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params3.setMargins(DimensUtils.get15dp(contextApp), 0, 0, 0);
		xylogin_final_username.setLayoutParams(params3);
		xylogin_final_username.setTextSize(17);
		xylogin_final_username.setTextColor(0xff3c3c3c);
		xylogin_finish_reginname.addView(namecontent);
		xylogin_finish_reginname.addView(xylogin_final_username);

		xylogin_finish_reginpass = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimensUtils.get40dp(contextApp));
		params4.setMargins(0, DensityUtil.dip2px(contextApp, 20), 0, 0);
		xylogin_finish_reginpass.setLayoutParams(params4);
		xylogin_finish_reginpass.setOrientation(LinearLayout.HORIZONTAL);
		xylogin_finish_reginpass.setGravity(Gravity.CENTER);
		xylogin_finish_reginpass.setPadding(DimensUtils.get15dp(contextApp), 0,
				0, 0);
		TextView passwordcontent = new TextView(contextApp);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params5.setMargins(DimensUtils.get10dp(contextApp), 0, 0, 0);
		passwordcontent.setLayoutParams(params5);
		passwordcontent.setText("Password");
		passwordcontent.setTextSize(17);
		passwordcontent.setTextColor(0xffbcbcbc);

		xylogin_final_passwoed = new TextView(contextApp);
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params6.setMargins(DimensUtils.get15dp(contextApp), 0, 0, 0);
		xylogin_final_passwoed.setLayoutParams(params6);
		xylogin_final_passwoed.setTextSize(17);
		xylogin_final_passwoed.setTextColor(0xff3c3c3c);
		xylogin_finish_reginpass.addView(passwordcontent);
		xylogin_finish_reginpass.addView(xylogin_final_passwoed);
		xylogin_final_getthegame = new ImageView(contextApp);
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(
				DimensUtils.get308dp(contextApp), DimensUtils.get45dp(contextApp));
		params7.gravity = Gravity.CENTER;
		params7.setMargins(0, DimensUtils.get17dp(contextApp), 0, 0);
		xylogin_final_getthegame.setLayoutParams(params7);
		xylogin_copy_name_password = new TextView(contextApp);
		LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(contextApp, 114),
				DimensUtils.get30dp(contextApp));
		params8.gravity = Gravity.RIGHT;
		params8.setMargins(0, DimensUtils.get15dp(contextApp), 0, 0);
		xylogin_copy_name_password.setLayoutParams(params8);
		xylogin_copy_name_password.setText("Copy Credential");
		xylogin_copy_name_password.setGravity(Gravity.CENTER);
		xylogin_copy_name_password.setTextColor(0xffbcbcbc);
		xylogin_copy_name_password.setTextSize(14);
		xylogin_reginfinish_layout.addView(xylogin_finish_reginname);
		xylogin_reginfinish_layout.addView(xylogin_finish_reginpass);
		xylogin_reginfinish_layout.addView(xylogin_final_getthegame);
		xylogin_reginfinish_layout.addView(xylogin_copy_name_password);
		xylogin_reginfinish_layout.setVisibility(View.GONE);
		xylogin_reginfinish_view = xylogin_reginfinish_layout;
	}

	// 一键注册登录的界面
	private void initOnekeylogin() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout xylogin_onkeylogin_layout = new LinearLayout(contextApp);
		params.setMargins(0, DensityUtil.dip2px(contextApp, 0), 0, 0);
		xylogin_onkeylogin_layout.setLayoutParams(params);
		xylogin_onkeylogin_layout.setOrientation(LinearLayout.VERTICAL);
		xylogin_onkeylogin_reginname = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimensUtils.get40dp(contextApp));
		params1.setMargins(0, DensityUtil.dip2px(contextApp, 14), 0, 0);
		xylogin_onkeylogin_reginname.setLayoutParams(params1);
		xylogin_onkeylogin_reginname.setOrientation(LinearLayout.HORIZONTAL);
		xylogin_onkeylogin_reginname.setGravity(Gravity.CENTER);
		xylogin_onkeylogin_reginname.setPadding(DimensUtils.get15dp(contextApp),
				0, 0, 0);
		TextView onkeycontent = new TextView(contextApp);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.setMargins(DimensUtils.get10dp(contextApp), 0, 0, 0);
		onkeycontent.setLayoutParams(params2);
		onkeycontent.setText("ID");
		onkeycontent.setTextSize(17);
		onkeycontent.setTextColor(0xffbcbcbc);

		xylogin_onkeylogin_username = new EditText(this);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimensUtils.get40dp(contextApp));
		xylogin_onkeylogin_username.setLayoutParams(params3);
		xylogin_onkeylogin_username.setHint("User ID");
		xylogin_onkeylogin_username.setHintTextColor(0xffbcbcbc);
		xylogin_onkeylogin_username.setEms(10);
		xylogin_onkeylogin_username.setTextColor(0xff3c3c3c);
		xylogin_onkeylogin_username.setSingleLine();
		xylogin_onkeylogin_username.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		xylogin_onkeylogin_username.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		xylogin_onkeylogin_username.setPadding(
				DimensUtils.get15dp(contextApp), 0, 0, 0);
		xylogin_onkeylogin_username.setTextSize(17);
		xylogin_onkeylogin_username.setBackgroundDrawable(null);
		xylogin_onkeylogin_reginname.addView(onkeycontent);
		xylogin_onkeylogin_reginname.addView(xylogin_onkeylogin_username);
		xylogin_onkeylogin_reginpass = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimensUtils.get40dp(contextApp));
		params4.setMargins(0, DensityUtil.dip2px(contextApp, 20), 0, 0);
		xylogin_onkeylogin_reginpass.setLayoutParams(params4);
		xylogin_onkeylogin_reginpass.setOrientation(LinearLayout.HORIZONTAL);
		xylogin_onkeylogin_reginpass.setGravity(Gravity.CENTER);
		xylogin_onkeylogin_reginpass.setPadding(DimensUtils.get15dp(contextApp),
				0, 0, 0);
		TextView passwordcontent = new TextView(contextApp);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params5.setMargins(DimensUtils.get10dp(contextApp), 0, 0, 0);
		passwordcontent.setLayoutParams(params5);
		passwordcontent.setText("Password");
		passwordcontent.setTextSize(17);
		passwordcontent.setTextColor(0xffbcbcbc);
		xylogin_onkeylogin_password = new EditText(this);
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimensUtils.get40dp(contextApp));
		xylogin_onkeylogin_password.setLayoutParams(params6);
		xylogin_onkeylogin_password.setHint("Password");
		xylogin_onkeylogin_password.setHintTextColor(0xffbcbcbc);
		xylogin_onkeylogin_password.setEms(10);
		xylogin_onkeylogin_password.setTextColor(0xff3c3c3c);
		xylogin_onkeylogin_password.setSingleLine();
		xylogin_onkeylogin_password.setImeOptions(EditorInfo.IME_ACTION_DONE);
		xylogin_onkeylogin_password
				.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		xylogin_onkeylogin_password
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		xylogin_onkeylogin_password.setPadding(
				DimensUtils.get15dp(contextApp), 0, 0, 0);
		xylogin_onkeylogin_password.setTextSize(17);
		xylogin_onkeylogin_password.setBackgroundDrawable(null);
		// Keyboard DONE on the password field runs the same checks as the submit button in
		// onClick, after hiding the keyboard.
		xylogin_onkeylogin_password.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);// 强制隐藏键盘
					String username = xylogin_onkeylogin_username.getText()
							.toString();
					String pass = xylogin_onkeylogin_password.getText()
							.toString();

					// An empty username means none has been suggested or typed yet, so ask the
					// server for one instead of registering.
					if ("".equals(username)) {

						getUIDToOnekeyLogin();
					} else if (!pass.equals("") && !"".equals(username)) {
						// Example: "user01" has 6 characters and is registered; "abc12" has 5 and
						// only shows the length toast.
						if (username.length() >= 6 && username.length() <= 20) {
							onekeyReginByPwd(eq, source, pass, appid, macAddr,
									username);
						} else {
							DialogUtils.showToast(contextApp,
									"Cuenta 6-20 Numeros o Letras");
						}
					} else {
						DialogUtils
								.showToast(contextApp, "El número de cuenta o la contraseña no pueden estar vacíos");
					}
					// DONE is consumed here whatever the outcome, so the platform's default action
					// for it does not also run.
					return true;
				}
				return false;
			}

		});
		xylogin_onkeylogin_reginpass.addView(passwordcontent);
		xylogin_onkeylogin_reginpass.addView(xylogin_onkeylogin_password);
		TextView xylogin_tips = new TextView(contextApp);
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params7.setMargins(0, DensityUtil.dip2px(contextApp, 6), 0, 0);
		xylogin_tips.setLayoutParams(params7);
		xylogin_tips.setText("Acepto los Terminos y Condiciones.");
		xylogin_tips.setTextColor(0xffbcbcbc);
		xylogin_tips.setTextSize(15);

		xylogin_onekeylogin_finishlogin_butn = new ImageView(contextApp);
		LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(
				DimensUtils.get308dp(contextApp), DimensUtils.get45dp(contextApp));
		params8.gravity = Gravity.CENTER;
		params8.setMargins(0, DensityUtil.dip2px(contextApp, 10), 0, 0);
		xylogin_onekeylogin_finishlogin_butn.setLayoutParams(params8);
		xylogin_backlogin = new TextView(contextApp);
		LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(contextApp, 87),
				DimensUtils.get30dp(contextApp));
		params9.gravity = Gravity.RIGHT;
		params9.setMargins(0, DensityUtil.dip2px(contextApp, 10), 0, 0);
		xylogin_backlogin.setLayoutParams(params9);
		xylogin_backlogin.setText("Login");
		xylogin_backlogin.setGravity(Gravity.CENTER);
		xylogin_backlogin.setTextColor(0xffbcbcbc);
		xylogin_backlogin.setTextSize(14);
		xylogin_onkeylogin_layout.addView(xylogin_onkeylogin_reginname);
		xylogin_onkeylogin_layout.addView(xylogin_onkeylogin_reginpass);
		xylogin_onkeylogin_layout.addView(xylogin_tips);
		xylogin_onkeylogin_layout.addView(xylogin_onekeylogin_finishlogin_butn);
		xylogin_onkeylogin_layout.addView(xylogin_backlogin);
		xylogin_onkeylogin_layout.setVisibility(View.GONE);
		xylogin_onekeylogin_view = xylogin_onkeylogin_layout;
	}

	// 登录布局
	private void initStartLogin() {
		// Builds the first login screen: username and password rows, each a FrameLayout laying an
		// icon at the left edge and a control at the right edge over the field, then the register
		// and login buttons and the row of alternative logins.
		LinearLayout xylogin_startlogin_layout = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		xylogin_startlogin_layout.setOrientation(LinearLayout.VERTICAL);
		xylogin_startlogin_layout.setLayoutParams(params);
		xylogin_startlogin_layout.setGravity(Gravity.CENTER);
		xylogin_start_loginname = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				DimensUtils.get308dp(contextApp),
				DimensUtils.get40dp(contextApp));
		params1.setMargins(0, DensityUtil.dip2px(contextApp, 2), 0, 0);
		xylogin_start_loginname.setLayoutParams(params1);
		xylogin_start_loginname.setOrientation(LinearLayout.HORIZONTAL);
		xylogin_start_loginname.setGravity(Gravity.CENTER_VERTICAL);
		xylogin_start_loginname.setBackgroundColor(Color.WHITE);
		xylogin_start_loginname.requestFocus();
		FrameLayout framexylogin_start_loginname = new FrameLayout(contextApp);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		framexylogin_start_loginname.setLayoutParams(params2);
		xylogin_start_loginname.addView(framexylogin_start_loginname);
		xy_login_personname = new AutoCompleteTextView(this);
		xy_login_personname.setBackgroundDrawable(null);
		FrameLayout.LayoutParams params21 = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimensUtils.get40dp(contextApp));
		xy_login_personname.setLayoutParams(params21);
		xy_login_personname.setEms(10);
		xy_login_personname.setSingleLine();
		xy_login_personname.setHint("User ID");
		xy_login_personname.setHintTextColor(0xffbcbcbc);
		xy_login_personname.setTextColor(0xff3c3c3c);
		xy_login_personname.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		xy_login_personname.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		// The 60 dp left padding keeps typed text clear of the icon, which sits at a 15 dp margin
		// with 25 dp width, ending at 40 dp and leaving a 20 dp gap.
		xy_login_personname.setPadding(DimensUtils.get60dp(contextApp), 0, 0, 0);
		xy_login_personname.setDropDownHorizontalOffset(0);
		xy_login_personname.setDropDownVerticalOffset(3);
		xylogin_startlogin_name_imag = new ImageView(contextApp);
		FrameLayout.LayoutParams params22 = new FrameLayout.LayoutParams(
				DimensUtils.get25dp(contextApp),
				DimensUtils.get25dp(contextApp));
		params22.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		params22.setMargins(DimensUtils.get15dp(contextApp), 0,
				DimensUtils.get10dp(contextApp), 0);
		xylogin_startlogin_name_imag.setLayoutParams(params22);

		users = new TextView(getApplicationContext());
		FrameLayout.LayoutParams params23 = new FrameLayout.LayoutParams(
				DimensUtils.get40dp(getApplicationContext()),
				DimensUtils.get40dp(getApplicationContext()));
		params23.setMargins(0, 0, DimensUtils.get15dp(contextApp), 0);
		params23.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		users.setLayoutParams(params23);

		framexylogin_start_loginname.addView(xylogin_startlogin_name_imag);
		// Child order is draw order: the field is added after the icon and before the toggle, so
		// the toggle lies on top and receives touches at the right edge.
		framexylogin_start_loginname.addView(xy_login_personname);
		framexylogin_start_loginname.addView(users);

		xylogin_start_loginpass = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				DimensUtils.get308dp(contextApp),
				DimensUtils.get40dp(contextApp));
		params3.setMargins(0, DensityUtil.dip2px(contextApp, 20), 0, 0);
		xylogin_start_loginpass.setLayoutParams(params3);
		xylogin_start_loginpass.setOrientation(LinearLayout.HORIZONTAL);
		xylogin_start_loginpass.setGravity(Gravity.CENTER_VERTICAL);
		FrameLayout xylogin_start_loginpass_frame = new FrameLayout(contextApp);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		xylogin_start_loginpass_frame.setLayoutParams(params4);
		xylogin_startlogin_pass_imag = new ImageView(contextApp);
		FrameLayout.LayoutParams params24 = new FrameLayout.LayoutParams(
				DimensUtils.get25dp(contextApp),
				DimensUtils.get25dp(contextApp));
		params24.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		params24.setMargins(DimensUtils.get15dp(contextApp), 0,
				DimensUtils.get10dp(contextApp), 0);
		xylogin_startlogin_pass_imag.setLayoutParams(params24);
		xylogin_start_loginpass.addView(xylogin_start_loginpass_frame);
		xylogin_loginpassword = new EditText(this);
		xylogin_loginpassword.setBackgroundDrawable(null);
		FrameLayout.LayoutParams params25 = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params25.gravity = Gravity.CENTER_VERTICAL;
		xylogin_loginpassword.setLayoutParams(params25);
		xylogin_loginpassword.setEms(10);
		xylogin_loginpassword.setHint("Password");
		xylogin_loginpassword.setHintTextColor(0xffbcbcbc);
		xylogin_loginpassword.setTextColor(0xff3c3c3c);
		xylogin_loginpassword.setSingleLine();
		xylogin_loginpassword
				.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		xylogin_loginpassword
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		xylogin_loginpassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
		xylogin_loginpassword.setPadding(DimensUtils.get60dp(contextApp), 0, 0,
				0);
		xylogin_loginpassword.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returns true only when a login was actually started; on empty fields or no
				// network the event is reported unhandled.
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);// 强制隐藏键盘
					String name = xy_login_personname.getText().toString();
					String userpass = xylogin_loginpassword.getText()
							.toString();
					// Both fields must be non-empty; this runs before the network check, so an
					// empty form never queries the network state.
					if (name.equals("") || userpass.equals("")) {
						DialogUtils.showToast(getApplicationContext(),
								"Can not be empty");
					} else {
						if (!HttpUtils
								.isNetworkAvailable(getApplicationContext())) {
							DialogUtils.showToast(getApplicationContext(),
									"Please connect to the network");
						} else {
							// Clearing the cancel flag first lets messages 3 and 4 from this
							// attempt reach the screen, and showLogining then swaps the login
							// panel for the loading panel. startTime is not reset here, so the
							// minimum display times count from the last loading flow, or from 0.
							lodingCancle = false;
							startLogin(name, userpass);
							showLogining();
							handled = true;
						}
					}
				}
				return handled;
			}
		});

		LinearLayout framexylogin_forgetpass = new LinearLayout(contextApp);
		FrameLayout.LayoutParams params26 = new FrameLayout.LayoutParams(
				DimensUtils.get85dp(contextApp),
				DimensUtils.get30dp(contextApp));
		params26.setMargins(0, 0, DensityUtil.dip2px(contextApp, 7), 0);
		params26.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		framexylogin_forgetpass.setLayoutParams(params26);
		framexylogin_forgetpass.setOrientation(LinearLayout.HORIZONTAL);
		TextView fengefu = new TextView(contextApp);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(contextApp, 1),
				DimensUtils.get25dp(contextApp));
		params5.gravity = Gravity.CENTER;
		// The second assignment overrides the first, so only CENTER_VERTICAL applies to the
		// separator.
		params5.gravity = Gravity.CENTER_VERTICAL;
		fengefu.setLayoutParams(params5);
		fengefu.setBackgroundColor(0xffbcbcbc);
		xylogin_forgetpass = new TextView(contextApp);
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimensUtils.get30dp(contextApp));
		params6.weight = 1;
		xylogin_forgetpass.setLayoutParams(params6);
		xylogin_forgetpass.setText("Recuperar");
		xylogin_forgetpass.setIncludeFontPadding(false);
		xylogin_forgetpass.setGravity(Gravity.CENTER);
		xylogin_forgetpass.setTextSize(16);
		xylogin_forgetpass.setTextColor(0xff606060);
		framexylogin_forgetpass.addView(fengefu);
		framexylogin_forgetpass.addView(xylogin_forgetpass);

		xylogin_start_loginpass_frame.addView(xylogin_loginpassword);
		xylogin_start_loginpass_frame.addView(xylogin_startlogin_pass_imag);
		xylogin_start_loginpass_frame.addView(framexylogin_forgetpass);

		LinearLayout loginbutnlayout = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params7.gravity = Gravity.CENTER;
		params7.setMargins(0, DensityUtil.dip2px(contextApp, 18), 0, 0);
		loginbutnlayout.setLayoutParams(params7);
		loginbutnlayout.setOrientation(LinearLayout.HORIZONTAL);
		loginbutnlayout.setGravity(Gravity.CENTER);

		xylogin_onekeyreginbutn = new ImageView(contextApp);
		LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(contextApp, 147),
				DimensUtils.get45dp(contextApp));
		xylogin_onekeyreginbutn.setLayoutParams(params8);
		xylogin_loginbutn = new ImageView(contextApp);
		LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(contextApp, 147),
				DimensUtils.get45dp(contextApp));
		params9.setMargins(DensityUtil.dip2px(contextApp, 13), 0, 0, 0);
		xylogin_loginbutn.setLayoutParams(params9);
		loginbutnlayout.addView(xylogin_onekeyreginbutn);
		loginbutnlayout.addView(xylogin_loginbutn);

		LinearLayout loginllogin = new LinearLayout(contextApp);
		LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params10.setMargins(0, DensityUtil.dip2px(contextApp, 15), 0, 0);
		loginllogin.setLayoutParams(params10);
		loginllogin.setOrientation(LinearLayout.HORIZONTAL);
		loginllogin.setGravity(Gravity.CENTER_VERTICAL);
		TextView xylogin_thirdparty = new TextView(contextApp);
		xylogin_thirdparty.setTextColor(0xffbcbcbc);
		xylogin_thirdparty.setText("Login CP :");
		xylogin_thirdparty.setTextSize(14);

		xylogin_qqlogin = new ImageView(contextApp);
		LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(
				DimensUtils.get30dp(contextApp), DimensUtils.get30dp(contextApp));
		params11.setMargins(DensityUtil.dip2px(contextApp, 8), 0, 0, 0);
		// Hidden, so only the phone-login icon shows in this row.
		xylogin_qqlogin.setVisibility(View.GONE);
		xylogin_phoneloginbutn = new ImageView(contextApp);
		LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(
				DimensUtils.get30dp(contextApp), DimensUtils.get30dp(contextApp));
		params12.setMargins(DensityUtil.dip2px(contextApp, 12), 0, 0, 0);
		xylogin_phoneloginbutn.setLayoutParams(params12);
		xylogin_phoneloginbutn.setVisibility(View.VISIBLE);
		loginllogin.addView(xylogin_thirdparty);
		loginllogin.addView(xylogin_qqlogin);
		loginllogin.addView(xylogin_phoneloginbutn);
		xylogin_startlogin_layout.addView(xylogin_start_loginname);
		xylogin_startlogin_layout.addView(xylogin_start_loginpass);
		xylogin_startlogin_layout.addView(loginbutnlayout);
		xylogin_startlogin_layout.addView(loginllogin);
		xylogin_startlogin_view = xylogin_startlogin_layout;
	}

	/**
	 * Gathers identity values from the intent and preferences and starts the loading threads; the
	 * actual view building waits for handler messages 10 and 14.
	 */
	private void initData() {
		try {
			mapusers = new HashMap<String, AccountBean>();
			mapphone = new HashMap<String, AccountBean>();
			usernamelist = new ArrayList<String>();
			phonenumberlist = new ArrayList<String>();
			appid = PreferenceUtils.getAppid(this);
			sid = getIntent().getIntExtra("sid", -1);
			
			isShowLogin = getIntent().getBooleanExtra("changeAccount", false);

			eq = PreferenceUtils.getIMEI(contextApp);
			macAddr = PreferenceUtils.getMacAddr(contextApp);
			try {
				source = MetaUtils.getSource(getApplicationContext());
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			imagLodingFinish = false;

			// The loading panel is skipped when no uid is stored, the loading preference is off,
			// or a change of account was requested. In that case the login-panel images and
			// history are loaded now and message 14 shows the panel; message 10 tests the exact
			// opposite, so this image set is loaded by one path per start.
			if (PreferenceUtils.getUid(contextApp).equals("")
					|| !PreferenceUtils
							.getLoding(getApplicationContext()) || isShowLogin) { // 不显示loding画面
				new Thread() {
					public void run() {
						initSecondImag();
						initLodingHistory();
						mHandler.sendEmptyMessage(14);
					};
				}.start();
			}

			// Runs on every start: loads the loading-panel images, posts message 10, then reports
			// SDK activation and records it in preferences. The message goes out before the
			// activation call, so building the UI does not wait for that call.
			new Thread() {
				@Override
				public void run() {
					initFirstImag();
					mHandler.sendEmptyMessage(10);
					StatisticsService.getInstance().sdkActivation(
							PreferenceUtils.getIMEI(XYLoginActivity.this),
							appid, source + "");
					PreferenceUtils.setSDKActivation(getApplicationContext(), true);

				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化历史登录记录
	 */
	private void initLodingHistory() {
		// Runs on a background thread before message 14 is sent. Each serialized string is turned
		// back into a map; a null or empty string gives an empty map, and a read failure leaves
		// the empty map created in initData in place. The lists then receive the key sets, in
		// HashMap iteration order.
		String usersprefence = PreferenceUtils
				.getUserList(getApplicationContext());
		String phoneuserlist = PreferenceUtils
				.getPhoneUserList(getApplicationContext());
		try {
			if (usersprefence != null && !usersprefence.equals("")) {
				mapusers = SerializeUtils.deSerializationAccount(usersprefence);
			} else {
				mapusers = new HashMap<String, AccountBean>();
			}
			if (phoneuserlist == null || "".equals(phoneuserlist)) {
				mapphone = new HashMap<String, AccountBean>();
			} else {
				mapphone = SerializeUtils.deSerializationAccount(phoneuserlist);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// addAll appends, so this relies on being called once, on lists that are still empty.
		usernamelist.addAll(mapusers.keySet());
		phonenumberlist.addAll(mapphone.keySet());
	}

	// 处理后台线程返回的结果并更新界面
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// Any message dismisses the current progress dialog, countdown ticks from the
				// timer included.
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (isfirstLoding) {
					isfirstLoding = false;
				}
				switch (msg.what) {
				// Reply to account registration: ret 0 shows the result screen and stores the
				// account in username history, with an empty phone; any other ret shows the server
				// message.
				case 1:// 一键注册完成后的回调
					RPCBean pwdregbean = (RPCBean) msg.obj;
					if (pwdregbean == null) {
						DialogUtils.showToast(getApplicationContext(),
								"Passwords are long overdue");
					} else {
						if (pwdregbean.getRet() == 0) {
							DialogUtils.showToast(getApplicationContext(),
									"Registration Successfull");
							xylogin_maintitle.setText(Html.fromHtml("MU Origin "));
							xylogin_onekeylogin_view.setVisibility(View.GONE);
							xylogin_reginfinish_view.setVisibility(View.VISIBLE);
							JSONObject regdata = (JSONObject) pwdregbean.getData();
							try {
								xylogin_final_username.setText(regdata
										.getString("username"));
								String pass = xylogin_onkeylogin_password
										.getText().toString();
								xylogin_final_passwoed.setText(pass);
								// The typed password is saved alongside the server's uid, token
								// and username; the empty phone routes the entry to username
								// history.
								saveLoginData(regdata, "", pass);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							DialogUtils.showToast(getApplicationContext(),
									pwdregbean.getMsg());
						}
					}
					break;
				case 3: // loglin fail
					// Failed or rejected login. If the loading panel has been up under 3 seconds
					// or images are still loading, the same result is re-sent after 1 s. Example:
					// a reply 1200 ms after startTime is retried near 2200 and 3200 ms and handled
					// on the second retry.
					if (!lodingCancle) {// 点击了取消就不显示了
						long endtime = System.currentTimeMillis();
						if (endtime - startTime > 3000 && imagLodingFinish) {
							hideLodingShowLogin();
							RPCBean bean = (RPCBean) msg.obj;
							// No toast when ret is 1; other failures show the message carried by
							// the bean.
							if (bean != null && bean.getRet() != 1) {
								DialogUtils.showToast(getApplicationContext(),
										bean.getMsg().toString());
							}
						} else {
							// msg.obj is captured here because the Looper recycles the Message
							// once handleMessage returns.
							final Object result = msg.obj;// the retry carries the result on
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									mHandler.sendMessage(mHandler.obtainMessage(3, result));
								}
							}, 1000);
						}
					}
					break;
				case 4: // loglin finishs
					// Accepted login: polls every second until 2 seconds have passed since
					// startTime and images are ready, then closes the activity through
					// setLoginfinish.
					if (!lodingCancle) {// 点击了取消就不显示了
						long endtime = System.currentTimeMillis();
						if (endtime - startTime > 2000 && imagLodingFinish) {
							setLoginfinish(true);
						} else {
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									mHandler.sendEmptyMessage(4);
								}
							}, 1000);
						}
					}
					break;
				case 5:// 找回密码发送验证码后的回调
					// Reply to a recovery code request: ret 0 switches to the reset screen; no
					// reply or any other ret stops the countdown so the resend control works again
					// at once.
					RPCBean fpbean = (RPCBean) msg.obj;
					if (fpbean == null) {
						DialogUtils.showToast(getApplicationContext(),
								"Connection to server failed!");
						endTimer();
					} else {
						if (fpbean.getRet() == 0) {
							DialogUtils.showToast(getApplicationContext(),
									fpbean.getMsg());
							xylogin_getpassbyphone_view.setVisibility(View.VISIBLE);
							xylogin_getpasswordback_view.setVisibility(View.GONE);
							xylogin_maintitle.setText("Reset Password");
						} else {
							endTimer();
							DialogUtils.showToast(getApplicationContext(),
									fpbean.getMsg());
						}
					}
					break;
				case 6:// 找回密码注册完成后的回调
					// Reply to a password reset: on ret 0 the returned token and uid become the
					// stored session, then login finishes as successful.
					RPCBean setpassbean = (RPCBean) msg.obj;
					if (setpassbean == null) {
						DialogUtils.showToast(getApplicationContext(), "a44444");
					} else {
						if (setpassbean.getRet() == 0) {
							JSONObject json = (JSONObject) setpassbean.getData();
							try {
								PreferenceUtils.setToken(
										getApplicationContext(),
										json.getString("token"));
								PreferenceUtils.setUid(getApplicationContext(),
										json.getString("uid"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							setLoginfinish(true);
							DialogUtils.showToast(getApplicationContext(),
									"Success! Password has been reseted");
						} else {
							DialogUtils.showToast(getApplicationContext(),
									setpassbean.getMsg());

						}
					}
					break;
				case 7:// 提交手机验证码后的回调
					// Reply to code submission on the phone path: ret 0 saves the account to phone
					// history under the returned phone, with an empty password, and finishes as
					// successful.
					RPCBean phoneregbean = (RPCBean) msg.obj;
					if (phoneregbean == null) {
						DialogUtils.showToast(getApplicationContext(),
								" a10000");
					} else {
						if (phoneregbean.getRet() == 0) {
							DialogUtils.showToast(getApplicationContext(),
									"aa11");
							JSONObject data = (JSONObject) phoneregbean
									.getData();
							try {
								saveLoginData(data, data.getString("phone"), "");
								hideLogining();
								setLoginfinish(true);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							DialogUtils.showToast(getApplicationContext(),
									phoneregbean.getMsg());
							// ret 906 keeps the code-entry screen and re-enables the resend
							// control; the break leaves the switch before the fallback below. Any
							// other nonzero ret returns to the phone entry screen and refills the
							// last phone.
							if(phoneregbean.getRet()==906){
								xylogin_phonereginfinish_regetsecuritycode
								.setEnabled(true);
								xylogin_phonereginfinish_regetsecuritycode
										.setText("aa12");
								xylogin_phonereginfinish_regetsecuritycode
										.setTextColor(0xfffc6009);
								break;
							}
							xylogin_phoneregin_view.setVisibility(View.VISIBLE);
							xylogin_phoneregin_finish_view
									.setVisibility(View.GONE);
							showPhoneHistoryButn();
						}
					}
					break;
				case 8:// 手机获取验证码后的回调
					// Reply to a phone code request: ret 0 moves to the code-entry screen; no
					// reply or any other ret stops the countdown.
					RPCBean phoneregbean2 = (RPCBean) msg.obj;
					if (phoneregbean2 == null) {
						DialogUtils.showToast(getApplicationContext(),
								"a8888");
						endTimer();
					} else {
						if (phoneregbean2.getRet() == 0) {
							DialogUtils.showToast(getApplicationContext(),
									phoneregbean2.getMsg());
							xylogin_phoneregin_view.setVisibility(View.GONE);
							xylogin_phoneregin_finish_view
									.setVisibility(View.VISIBLE);
							xylogin_maintitle.setText("a9999");
						} else {
							endTimer();
							DialogUtils.showToast(getApplicationContext(),
									phoneregbean2.getMsg());
						}
					}
					break;
				case 9:// 获取验证码倒数
					// Timer tick. Example: startTimer sets times to 60 and the first tick runs at
					// once, showing 59s; the 60th tick reaches 0, restores the control and stops
					// the timer.
					times--;
					if (timerFrom == 1) {
						xylogin_phonereginfinish_regetsecuritycode.setText(Html
								.fromHtml(times + "s"));
						xylogin_phonereginfinish_regetsecuritycode.setTextColor(0xff606060);
						if (times <= 0) {
							xylogin_phonereginfinish_regetsecuritycode
									.setEnabled(true);
							xylogin_phonereginfinish_regetsecuritycode
									.setText("aa13");
							xylogin_phonereginfinish_regetsecuritycode
									.setTextColor(0xfffc6009);
							endTimer();
						}
					} else {
						xylogin_reget_securitycode.setText(Html.fromHtml(times
								+ "s"));
						xylogin_reget_securitycode.setTextColor(0xff606060);
						if (times <= 0) {
							xylogin_reget_securitycode.setEnabled(true);
							xylogin_reget_securitycode.setText("aa14");
							xylogin_reget_securitycode.setTextColor(0xfffc6009);
							endTimer();
						}
					}
					break;
				case 10:// 第一次运行SDK加载loding背景图
					// Loading-panel images are ready: build the loading panel that
					// showLoginingAndLogin and hideLodingShowLogin use, and apply those images.
					initView();
					initFirstDrawble();
					PreferenceUtils.getUid(contextApp);
					PreferenceUtils.getToken(contextApp);
					// the loading screen: initData loaded none of the other images
					final boolean showLoding = PreferenceUtils.getLoding(getApplicationContext())
							&& !"".equals(PreferenceUtils.getUid(contextApp)) && !isShowLogin;
					// Re-check the stored session right away when the loading panel is wanted.
					if (showLoding) {
						showLoginingAndLogin();
					}
					initFirstlistener();
					// Background thread: load the login-panel images and history only if the
					// initData path skipped them, checked through one of those drawables being
					// null, then the images for the remaining screens, then message 12.
					new Thread() {
						public void run() {
				    		if (showLoding) {
								if (com_xy_xylogin_onkeytologin_butn == null) {// 没有加载过其他的图片资源就现在加载
									initSecondImag();
									initLodingHistory();
									mHandler.sendEmptyMessage(14);
								}
							}
							initImag();
							mHandler.sendEmptyMessage(12);
						};
					}.start();
					break;
				case 11:
					// Resource id came back empty: report code 1003 through the static callback
					// and close the activity.
					LoginResult loginResult = new LoginResult();
					loginResult.setCode(1003);
					loginResult.setMessage("Parameter error :APP_KEY invalid");
					XYPaySDK.loginCallback.onLogin(loginResult);
					finish();
					break;
				case 12:
					// 合成的drawble
					if (!imagLodingFinish) {// the other views are not built yet: later
						// Retry every 100 ms. Once imagLodingFinish is set, message 14 has already
						// put message 20 at the front of the queue, so the screens initDrawble
						// styles exist before this runs.
						mHandler.sendEmptyMessageDelayed(12, 100);
						break;
					}
					initDrawble();
					break;
				case 13:
					DialogUtils.showToast(contextApp,
							"aa14");
					// The stored phone session was rejected: fall back to sending a new code to
					// the typed number and start the countdown on the code screen.
					String phonenumber = xylogin_phoneregin_phonenumber
							.getText().toString();
					xylogin_phoneregin_loginmessage.setText("aa15"
							+ phonenumber + "aa16");
					lodingCancle = false;
					onekeyReginByPhone(eq, source, phonenumber, null, appid,
							macAddr);
					startTimer(1);// 倒数。
					break;
				case 14: // 其他的资源加载完毕了，可以处理其他的逻辑
					// Login-panel images and history are ready: build and style the login panel.
					// It is shown only under the same condition initData tested, so while a
					// loading flow runs the panel stays hidden until the login result arrives.
					imagLodingFinish = true;
					initloginMainView();
					initSecondDrawble();
					if ("".equals(PreferenceUtils.getUid(contextApp))
							|| !PreferenceUtils
									.getLoding(getApplicationContext()) || isShowLogin) {
						xylogin_loginmain.setVisibility(View.VISIBLE);
						if (xylogin_logining != null) {
							xylogin_logining.setVisibility(View.GONE);
						}
					}
					// Hidden here; showUserHistoryButn below shows it again when username history
					// exists.
					users.setVisibility(View.GONE);
					// Front of the queue, so message 20 builds the other screens before any
					// pending message, such as 12, can touch them.
					mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(20));
					showUserHistoryButn();
					break;
				case 15:// 获取一键注册用户名后的回调
					RPCBean regbean = (RPCBean) msg.obj;
					if (regbean == null) {
						DialogUtils.showToast(getApplicationContext(),
								" Register");
					} else {
						if (regbean.getRet() == 0) {
							JSONObject jbean = (JSONObject) regbean.getData();
							// A missing username field throws JSONException, which the outer catch
							// swallows.
							xylogin_onkeylogin_username.setText(jbean
									.getString("username"));
						} else {
							DialogUtils.showToast(getApplicationContext(),
									" aa19");
						}
					}
					break;
				case LOGIN_FAILED:
					DialogUtils.showToast(XYLoginActivity.this, "Login Failed!");
					break;
					// Build the remaining screens, then register listeners and attach the history
					// adapters; both steps need every view to exist.
					case 20:
					initAllView();
					initListener();
					initHistoryData();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * initial historical information
	 */
	private void initHistoryData() {
		// Attaches the history adapters in mode 1 for the username list and mode 2 for the phone
		// list. The lists and maps are the same objects later changed by the history methods,
		// which call setData again to refresh them.
		try {
			arrayAdapteruser = new AccountListSpinnerAdapter(this);
			arrayAdapteruser.setData(usernamelist, mapusers, 1);
			xy_login_personname.setAdapter(arrayAdapteruser);
			xy_login_personname.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView,
						View view, int i, long l) {
					// The clicked item text is the map key; selecting it fills both the name and
					// its saved password.
					AccountBean bean = mapusers.get(adapterView.getItemAtPosition(i));
					xy_login_personname.setText(bean.getUserName());
					xylogin_loginpassword.setText(bean.getUserPass());
				}
			});

			arrayAdapterphone = new AccountListSpinnerAdapter(this);
			arrayAdapterphone.setData(phonenumberlist, mapphone, 2);
			xylogin_phoneregin_phonenumber.setAdapter(arrayAdapterphone);
			xylogin_phoneregin_phonenumber
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> adapterview,
								View view, int i, long l) {
							xylogin_phoneregin_phonenumber.setText(mapphone.get(
									adapterview.getItemAtPosition(i)).getUserPhone());
						}
					});
			
			xylogin_othermethod.setText(Html.fromHtml(""));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载loding界面需要的图片
	 */
	private void initFirstImag() {
		// Runs off the UI thread; each drawable is built from a named resource and kept in a field
		// for initFirstDrawble to apply on the UI thread.
		com_xy_xyloginling_background = ImageUtils
				.convertBitmap2Drawable(
						getApplicationContext(),
						ResourceUtil
								.getBitmap(getApplicationContext(),
										"com_xy_xyloginling_background"));
		// newSelector takes a normal image name and three more image names, here all the same
		// pressed image.
		com_xy_xylogin_changaccount = ImageUtils.newSelector(
				getApplicationContext(), "com_xy_xylogin_changaccount",
				"com_xy_xylogin_changaccount_pressed",
				"com_xy_xylogin_changaccount_pressed",
				"com_xy_xylogin_changaccount_pressed");
		com_xy_xylogin_loding_title = ImageUtils.newSelectorOneImag(
				getApplicationContext(), "com_xy_xylogin_loding_title");
		com_xy_xysdk_iv_bg = ImageUtils.newSelectorOneImag(
				getApplicationContext(), "com_xy_xysdk_iv_bg");
		com_xy_xylogin_toplayoutback = ImageUtils.newSelectorOneImag(
				getApplicationContext(), "com_xy_xylogin_toplayoutback");
		com_xy_xylogin_topline = ImageUtils.newSelectorOneImag(
				getApplicationContext(), "com_xy_xylogin_topline");
	}

	private void initFirstDrawble() {
		xylogin_lodingimg.setImageDrawable(com_xy_xysdk_iv_bg);
		xylogin_logining
				.setBackgroundDrawable(com_xy_xyloginling_background);
		xylogin_changeaccount_butn.setImageDrawable(com_xy_xylogin_changaccount);
		xylogin_main_imag.setImageDrawable(com_xy_xylogin_loding_title);
		lodingtop.setBackgroundDrawable(com_xy_xylogin_toplayoutback);
		logingtopline.setBackgroundDrawable(com_xy_xylogin_topline);
	}

	/**
	 * Loads the login-panel images; called from whichever thread serves the current start mode,
	 * always before message 14 is sent.
	 */
	private void initSecondImag() {
		com_xy_xylogin_icon = ImageUtils.newSelectorOneImag(
				getApplicationContext(), "com_xy_xylogin_loding_title");
		com_xy_xylogin_fregetpass_butn = ImageUtils
				.convertBitmap2Drawable(
						getApplicationContext(),
						ResourceUtil
								.getBitmap(getApplicationContext(),
										"com_xy_xylogin_fregetpass_butn"));
		com_xy_xylogin_editback = ImageUtils.newSelectorOneImag(
				getApplicationContext(), "com_xy_xylogin_editback");
		com_xy_xylogin_accounticon = ImageUtils.newSelectorOneImag(
				getApplicationContext(), "com_xy_xylogin_accounticon");
		com_xy_xylogin_passwordicon = ImageUtils.newSelectorOneImag(
				getApplicationContext(), "com_xy_xylogin_passwordicon");
		com_xy_xylogin_onkeytologin_butn = ImageUtils.newSelector(
				getApplicationContext(), "com_xy_xylogin_onkeytologin_butn",
				"com_xy_xylogin_onkeytologin_butn_pressed",
				"com_xy_xylogin_onkeytologin_butn_pressed",
				"com_xy_xylogin_onkeytologin_butn_pressed");
		com_xy_xylogin_login_butn = ImageUtils.newSelector(
				getApplicationContext(), "com_xy_xylogin_login_butn",
				"com_xy_xylogin_login_butn_pressed",
				"com_xy_xylogin_login_butn_pressed",
				"com_xy_xylogin_login_butn_pressed");
		com_xy_xylogin_phoneicon = ImageUtils
				.convertBitmap2Drawable(
						getApplicationContext(),
						ResourceUtil
								.getBitmap(getApplicationContext(),
										"com_xy_xylogin_phoneicon"));
		com_xy_xylogin_qqicon = ImageUtils
				.convertBitmap2Drawable(
						getApplicationContext(),
						ResourceUtil
								.getBitmap(getApplicationContext(),
										"com_xy_xylogin_qqicon"));
		com_xy_xylogin_dropdown = ImageUtils.newSelectorOneImag(
				getApplicationContext(), "com_xy_xylogin_dropdown");
		com_xy_xylogin_dropup = ImageUtils.newSelectorOneImag(
				getApplicationContext(), "com_xy_xylogin_dropup");
		com_xy_xylogin_dropdownback = ImageUtils.newSelectorOneImag(
				getApplicationContext(), "com_xy_xylogin_dropdownback");
		com_xy_xylogin_background = ImageUtils
				.convertBitmap2Drawable(
						getApplicationContext(),
						ResourceUtil
								.getBitmap(getApplicationContext(),
										"com_xy_xylogin_background"));
	}

	/**
	 * Applies the second image set to views created by initloginMainView; message 14 calls it
	 * right after building them.
	 */
	private void initSecondDrawble() {
		xylogin_logintitle_icon.setImageDrawable(com_xy_xylogin_icon);
		xylogin_loginmain.setBackgroundDrawable(com_xy_xylogin_background);
		xylogin_start_loginname.setBackgroundDrawable(com_xy_xylogin_editback);
		xylogin_start_loginpass.setBackgroundDrawable(com_xy_xylogin_editback);
		xylogin_startlogin_name_imag.setImageDrawable(com_xy_xylogin_accounticon);
		xylogin_startlogin_pass_imag.setImageDrawable(com_xy_xylogin_passwordicon);
		xylogin_onekeyreginbutn.setImageDrawable(com_xy_xylogin_onkeytologin_butn);
		xylogin_loginbutn.setImageDrawable(com_xy_xylogin_login_butn);
		xylogin_phoneloginbutn.setImageDrawable(com_xy_xylogin_phoneicon);
		xylogin_qqlogin.setImageDrawable(com_xy_xylogin_qqicon);
		users.setBackgroundDrawable(com_xy_xylogin_dropdown);
		xy_login_personname.setDropDownBackgroundDrawable(com_xy_xylogin_dropdownback);
	}

	/**
	 * These drawable fields are written by background loaders and read by the handler only after
	 * the message that each loader sends once its writes are done.
	 */
	private Drawable com_xy_xylogin_getthegame;
	private Drawable com_xy_xylogin_getpass_phoneicon;
	private Drawable com_xy_xylogin_phoneicon, com_xy_xylogin_qqicon;
	private Drawable com_xy_xylogin_dropdown, com_xy_xylogin_dropup;
	private Drawable com_xy_xylogin_dropdownback;
	private Drawable com_xy_xylogin_finishregin_butn;
	private Drawable com_xy_xylogin_onkeytologin_butn;
	private Drawable com_xy_xylogin_login_butn;
	private Drawable com_xy_xylogin_sendmmsbutn;
	private Drawable com_xy_xylogin_resetpass_butn;
	private Drawable com_xy_xylogin_knowfinish;
	private Drawable com_xy_xylogin_sendmms_back;
	private Drawable com_xy_xylogin_onkeylogin_butnback;
	private Drawable com_xy_xylogin_backlogin_butnback;
	private Drawable com_xy_xylogin_xyloginicon;
	private Drawable com_xy_xylogin_qqloginicon, com_xy_xylogin_point,
			com_xy_xylogin_accounticon, com_xy_xylogin_passwordicon,
			com_xy_xylogin_editback, com_xy_xylogin_background;
	private Drawable com_xy_xylogin_icon, com_xy_xylogin_changaccount,
			com_xy_xylogin_copynamepass, com_xy_xylogin_yanzhengma,
			com_xy_xylogin_loding_title,
			com_xy_xylogin_fregetpass_butn,
			com_xy_xysdk_iv_bg, com_xy_xylogin_toplayoutback;

	private Drawable com_xy_xyloginling_background, com_xy_xylogin_topline;

	/**
	 * 加载其余界面需要的图片
	 */
	private void initImag() {
		// Loads the images for the screens built by initAllView; runs in the thread started by
		// message 10 and is followed by message 12.
		com_xy_xylogin_getpass_phoneicon = ImageUtils.newSelectorOneImag(
				getApplicationContext(), "com_xy_xylogin_getpass_phoneicon");
		com_xy_xylogin_finishregin_butn = ImageUtils.newSelector(
				getApplicationContext(), "com_xy_xylogin_finishregin_butn",
				"com_xy_xylogin_finishregin_butn_pressed",
				"com_xy_xylogin_login_butn_pressed",
				"com_xy_xylogin_login_butn_pressed");
		com_xy_xylogin_getthegame = ImageUtils.newSelector(
				getApplicationContext(), "com_xy_xylogin_getthegame",
				"com_xy_xylogin_getthegame_pressed",
				"com_xy_xylogin_login_butn_pressed",
				"com_xy_xylogin_login_butn_pressed");
		com_xy_xylogin_sendmmsbutn = ImageUtils.newSelector(
				getApplicationContext(), "com_xy_xylogin_sendmmsbutn",
				"com_xy_xylogin_sendmmsbutn_pressed",
				"com_xy_xylogin_sendmmsbutn_pressed",
				"com_xy_xylogin_sendmmsbutn_pressed");
		com_xy_xylogin_resetpass_butn = ImageUtils.newSelector(
				getApplicationContext(), "com_xy_xylogin_resetpass_butn",
				"com_xy_xylogin_resetpass_butn_pressed",
				"com_xy_xylogin_resetpass_butn_pressed",
				"com_xy_xylogin_resetpass_butn_pressed");
		com_xy_xylogin_knowfinish = ImageUtils.newSelector(
				getApplicationContext(), "com_xy_xylogin_knowfinish",
				"com_xy_xylogin_knowfinish_pressed",
				"com_xy_xylogin_knowfinish_pressed",
				"com_xy_xylogin_knowfinish_pressed");
		com_xy_xylogin_sendmms_back = ImageUtils.newSelector(
				getApplicationContext(), "com_xy_xylogin_sendmms_back",
				"com_xy_xylogin_sendmms_back_pressed",
				"com_xy_xylogin_sendmms_back_pressed",
				"com_xy_xylogin_sendmms_back_pressed");

		com_xy_xylogin_copynamepass = ImageUtils
				.convertBitmap2Drawable(
						getApplicationContext(),
						ResourceUtil
								.getBitmap(getApplicationContext(),
										"com_xy_xylogin_copynamepass"));
		com_xy_xylogin_yanzhengma = ImageUtils
				.convertBitmap2Drawable(
						getApplicationContext(),
						ResourceUtil
								.getBitmap(getApplicationContext(),
										"com_xy_xylogin_yanzhengma"));
		com_xy_xylogin_onkeylogin_butnback = ImageUtils
				.convertBitmap2Drawable(
						getApplicationContext(),
						ResourceUtil
								.getBitmap(getApplicationContext(),
										"com_xy_xylogin_onkeylogin_butnback"));
		com_xy_xylogin_backlogin_butnback = ImageUtils
				.convertBitmap2Drawable(
						getApplicationContext(),
						ResourceUtil
								.getBitmap(getApplicationContext(),
										"com_xy_xylogin_backlogin_butnback"));
		com_xy_xylogin_xyloginicon = ImageUtils
				.convertBitmap2Drawable(
						getApplicationContext(),
						ResourceUtil
								.getBitmap(getApplicationContext(),
										"com_xy_xylogin_xyloginicon"));
		com_xy_xylogin_qqloginicon = ImageUtils
				.convertBitmap2Drawable(
						getApplicationContext(),
						ResourceUtil
								.getBitmap(getApplicationContext(),
										"com_xy_xylogin_qqicon"));
		com_xy_xylogin_point = ImageUtils.newSelectorOneImag(
				getApplicationContext(), "com_xy_xylogin_point");

	}

	private void initDrawble() {
		phoneselect.setBackgroundDrawable(com_xy_xylogin_dropdown);
		xylogin_phoneregin_phonenumber
				.setDropDownBackgroundDrawable(com_xy_xylogin_dropdownback);
		xylogin_imagphone.setImageDrawable(com_xy_xylogin_getpass_phoneicon);
		xylogin_getpass_linnerlayout
				.setBackgroundDrawable(com_xy_xylogin_editback);
		// newDrawable gives a separate Drawable over the same constant state, so it can hold its
		// own bounds; this copy is set on both code fields, while the phone resend control below
		// keeps the original.
		Drawable yanzhegnma1 = com_xy_xylogin_yanzhengma
				.getConstantState().newDrawable();
		xylogin_securycode.setBackgroundDrawable(yanzhegnma1);
		xylogin_newpass.setBackgroundDrawable(com_xy_xylogin_editback);
		xylogin_phoneregin_phonenumber
				.setBackgroundDrawable(com_xy_xylogin_editback);
		xylogin_phonereginfinish_code.setBackgroundDrawable(yanzhegnma1);
		xylogin_finish_reginname.setBackgroundDrawable(com_xy_xylogin_editback);
		xylogin_finish_reginpass.setBackgroundDrawable(com_xy_xylogin_editback);
		xylogin_onkeylogin_reginpass
				.setBackgroundDrawable(com_xy_xylogin_editback);
		xylogin_onkeylogin_reginname
				.setBackgroundDrawable(com_xy_xylogin_editback);
		xylogin_onekeylogin_finishlogin_butn
				.setImageDrawable(com_xy_xylogin_finishregin_butn);
		xylogin_final_getthegame
				.setImageDrawable(com_xy_xylogin_getthegame);
		xylogin_testmessage.setImageDrawable(com_xy_xylogin_sendmmsbutn);
		xylogin_savesetting.setImageDrawable(com_xy_xylogin_resetpass_butn);
		xylogin_know.setImageDrawable(com_xy_xylogin_knowfinish);
		xylogin_sendsecuritycode.setImageDrawable(com_xy_xylogin_getthegame);
		xylogin_copy_name_password
				.setBackgroundDrawable(com_xy_xylogin_copynamepass);
		xylogin_phonereginfinish_regetsecuritycode
				.setBackgroundDrawable(com_xy_xylogin_yanzhengma);
		xylogin_phonereginfinish_goonekeyregin
				.setBackgroundDrawable(com_xy_xylogin_onkeylogin_butnback);
		xylogin_phonereginfinish_xylogin
				.setImageDrawable(com_xy_xylogin_xyloginicon);
		xylogin_phonereginfinish_qqlogin
				.setImageDrawable(com_xy_xylogin_qqloginicon);

		xylogin_phoneregin_xylogin.setImageDrawable(com_xy_xylogin_xyloginicon);
		xylogin_phonerigin_qqlogin.setImageDrawable(com_xy_xylogin_qqloginicon);
		xylogin_gotoonekeyregin
				.setBackgroundDrawable(com_xy_xylogin_onkeylogin_butnback);
		xylogin_backlogin
				.setBackgroundDrawable(com_xy_xylogin_backlogin_butnback);
		xylogin_getpassbacklogin
				.setBackgroundDrawable(com_xy_xylogin_backlogin_butnback);
		xylogin_newpassbacklogin
				.setBackgroundDrawable(com_xy_xylogin_onkeylogin_butnback);
		// A further copy for the recovery resend control.
		Drawable yanzhengma = com_xy_xylogin_yanzhengma
				.getConstantState().newDrawable();
		xylogin_reget_securitycode.setBackgroundDrawable(yanzhengma);
		xylogin_getpass_point.setImageDrawable(com_xy_xylogin_point);
		xylogin_getpass_point2.setImageDrawable(com_xy_xylogin_point);
		xylogin_phonereginfinish_sendsecuritycode
				.setBackgroundDrawable(com_xy_xylogin_getthegame);
	}

	/**
	 * Only the change-account button is clickable while the loading panel is up; initListener
	 * wires the rest in message 20.
	 */
	private void initFirstlistener() {
		xylogin_changeaccount_butn.setOnClickListener(this);
	}

	/**
	 * 初始化所有的OnClickListener
	 */
	private void initListener() {
		// Every listed view routes to onClick; all of them must already exist, so this runs after
		// initAllView.
		xylogin_forgetpass.setOnClickListener(this);
		users.setOnClickListener(this);
		phoneselect.setOnClickListener(this);
		xylogin_onekeyreginbutn.setOnClickListener(this);
		xylogin_loginbutn.setOnClickListener(this);
		xylogin_qqlogin.setOnClickListener(this);
		xylogin_phoneloginbutn.setOnClickListener(this);

		xylogin_onekeylogin_finishlogin_butn.setOnClickListener(this);
		xylogin_backlogin.setOnClickListener(this);
		xylogin_final_getthegame.setOnClickListener(this);
		xylogin_copy_name_password.setOnClickListener(this);
		xylogin_testmessage.setOnClickListener(this);
		xylogin_othermethod.setOnClickListener(this);
		xylogin_getpassbacklogin.setOnClickListener(this);

		xylogin_know.setOnClickListener(this);
		xylogin_savesetting.setOnClickListener(this);
		xylogin_reget_securitycode.setOnClickListener(this);
		xylogin_newpassbacklogin.setOnClickListener(this);

		// 手机登录
		xylogin_sendsecuritycode.setOnClickListener(this);
		xylogin_gotoonekeyregin.setOnClickListener(this);
		xylogin_phoneregin_xylogin.setOnClickListener(this);
		xylogin_phonerigin_qqlogin.setOnClickListener(this);
		xylogin_phonereginfinish_regetsecuritycode.setOnClickListener(this);
		xylogin_phonereginfinish_sendsecuritycode.setOnClickListener(this);
		xylogin_phonereginfinish_goonekeyregin.setOnClickListener(this);
		xylogin_phonereginfinish_xylogin.setOnClickListener(this);
		xylogin_phonereginfinish_qqlogin.setOnClickListener(this);
	}

	/**
	 * 处理所有按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		try {
			// A rapid second click is rejected before any dispatch.
			if (StringUtils.isFastDoubleClick()) {
				DialogUtils.showToast(getApplicationContext(),
						"z45");
				return;
			} else if (v == xylogin_changeaccount_butn) {
				// Change account before the images are loaded only shows a toast, since the login
				// panel does not exist yet.
				if (imagLodingFinish) {
					hideLodingShowLogin();
				} else {
					DialogUtils.showToast(getApplicationContext(),
							"z46");
				}
			} else if (v == xylogin_forgetpass) {
				xylogin_startlogin_view.setVisibility(View.GONE);
				xylogin_getpasswordback_view.setVisibility(View.VISIBLE);
				xylogin_maintitle.setText("Recuperar password");
			} else if (v == xylogin_forgetpass) {
				xylogin_startlogin_view.setVisibility(View.GONE);
				xylogin_getpasswordback_view.setVisibility(View.VISIBLE);
				xylogin_maintitle.setText("z48");
			} else if (v == xylogin_onekeyreginbutn) {
				xylogin_startlogin_view.setVisibility(View.GONE);
				xylogin_onekeylogin_view.setVisibility(View.VISIBLE);
				// Requests a suggested username, arriving as message 15, whenever registration
				// opens.
				getUIDToOnekeyLogin();
				xylogin_maintitle.setText(""+"Nova MU Origin ");
			} else if (v == xylogin_loginbutn) {
				String name = xy_login_personname.getText().toString();
				String password = xylogin_loginpassword.getText().toString();
				// Unlike the keyboard path, a button login does not call showLogining, so only the
				// progress dialog shows while it runs.
				if (name.equals("") || password.equals("")) {
					DialogUtils.showToast(getApplicationContext(),
							"Blank User or Password");
					return;
				}
				if (!HttpUtils.isNetworkAvailable(getApplicationContext())) {
					DialogUtils.showToast(getApplicationContext(),
							"z51");
				} else {
					lodingCancle = false;
					startLogin(name, password);
				}
			} else if (v == xylogin_phoneloginbutn) {
				xylogin_startlogin_view.setVisibility(View.GONE);
				xylogin_phoneregin_view.setVisibility(View.VISIBLE);
				xylogin_maintitle.setText("Login CP ");
				showPhoneHistoryButn();
			} else if (v == xylogin_onekeylogin_finishlogin_butn) {
				String username = xylogin_onkeylogin_username.getText()
						.toString();
				String pass = xylogin_onkeylogin_password.getText().toString();
				if ("".equals(username)) {
					getUIDToOnekeyLogin();
				} else if (!pass.equals("") && !"".equals(username)) {
					// Same 6-20 length rule as the keyboard handler, with a different toast.
					if (username.length() >= 6 && username.length() <= 20) {
						onekeyReginByPwd(eq, source, pass, appid, macAddr,
								username);
					} else {
						DialogUtils.showToast(contextApp,
								"La Cuenta ya Existe");
					}
				} else {
					DialogUtils.showToast(contextApp,
							"Password");
				}
			} else if (v == xylogin_backlogin) {
				xylogin_startlogin_view.setVisibility(View.VISIBLE);
				xylogin_onekeylogin_view.setVisibility(View.GONE);
				xylogin_maintitle.setText(Html
						.fromHtml(""+"Jugar Nova MU "));
			} else if (v == xylogin_final_getthegame) {// 从一键注册完成的界面到游戏页面
				// 点击开始游戏
				setLoginfinish(true);
			} else if (v == xylogin_copy_name_password) {// 复制用户名和密码
				// Example: username u1 and password p1 give "ID: u1 Password: p1".
				String UsrNameAndPass = "ID: "
						+ xylogin_final_username.getText().toString()
						+ " Password: "
						+ xylogin_final_passwoed.getText().toString();
				// Uses the text-only android.text.ClipboardManager returned by the system service.
				ClipboardManager cb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				cb.setText(UsrNameAndPass);
				DialogUtils
						.showToast(contextApp, "Your "+UsrNameAndPass);
			} else if (v == xylogin_testmessage) {
				String phonenumber = xylogin_phonenumber.getText().toString();
				// A null code and password make forgetPassSendCode treat this as a code request,
				// answered by message 5.
				forgetPassSendCode(phonenumber, null, null);
				startTimer(2);
			} else if (v == xylogin_othermethod) {// 忘记密码-其他方式找回
				Intent intent = new Intent(contextApp,
						XYLoginChangePass.class);
				intent.putExtra(
						"com.xy.help.showwhere",
						1);
				startActivity(intent);
			} else if (v == xylogin_getpassbacklogin) {// 忘记密码界面返回上一页回到login界面
				xylogin_startlogin_view.setVisibility(View.VISIBLE);
				xylogin_getpasswordback_view.setVisibility(View.GONE);
				xylogin_maintitle.setText(Html
						.fromHtml("novamu.example"));

			} else if (v == xylogin_know) {// 找回密码界面我知道了返回到login界面
				xylogin_getpassbyanother_view.setVisibility(View.GONE);
				xylogin_startlogin_view.setVisibility(View.VISIBLE);
				xylogin_maintitle.setText(Html
						.fromHtml("z59"));
			} else if (v == xylogin_savesetting) {// 找回密码界面后重置密码
				String phonenumber = xylogin_phonenumber.getText().toString();
				String code = xylogin_securycode.getText().toString();
				String pass = xylogin_newpass.getText().toString();
				// With both code and new password filled the reply comes as message 6; if either
				// is empty it comes as message 5.
				forgetPassSendCode(phonenumber, code, pass);
			} else if (v == xylogin_reget_securitycode) {// 重新获取验证码
				String phonenumber = xylogin_phonenumber.getText().toString();
				forgetPassSendCode(phonenumber, null, null);
				startTimer(2);// 点击获取验证码，开启倒数计时
			} else if (v == xylogin_newpassbacklogin) {// 找回密码界面后重置密码点击返回到login界面
				xylogin_startlogin_view.setVisibility(View.VISIBLE);
				xylogin_getpassbyphone_view.setVisibility(View.GONE);
				xylogin_maintitle.setText(Html
						.fromHtml("Login Form"));
			} else if (v == xylogin_sendsecuritycode) {// /////点击获取验证码button
				String phonfenumber = xylogin_phoneregin_phonenumber.getText()
						.toString();
				// Empty or invalid numbers stop here, before any request or countdown.
				if ("".equals(phonfenumber)
						|| !StringUtils.isPhoneNumberValid(phonfenumber)) {
					DialogUtils.showToast(this, "incorrect");
					return;
				}
				// A number already in phone history skips the code: its stored uid and token are
				// re-checked, and a code is sent only if that is rejected (message 13). A missing
				// entry or field is swallowed by the inner catch.
				if (phonenumberlist.contains(phonfenumber)) {// 如果手机号码在缓存中存在
					lodingCancle = false;
					try {
						AccountBean bean = mapphone.get(phonfenumber);
						showLoginingAndPhoneLogin(phonfenumber,
								bean.getUserUID(), bean.getUserToken());
					} catch (Exception e) {
					}
				} else {// 如果手机号码不存在
					xylogin_phoneregin_loginmessage.setText("z62"
							+ phonfenumber + "z63");
					onekeyReginByPhone(eq, source, phonfenumber, null, appid,
							macAddr);
					startTimer(1);// 点击获取验证码，开启倒数计时
				}
			} else if (v == xylogin_gotoonekeyregin) {
				xylogin_onekeylogin_view.setVisibility(View.VISIBLE);
				xylogin_phoneregin_view.setVisibility(View.GONE);
				xylogin_maintitle.setText(Html
						.fromHtml("Register"));
				getUIDToOnekeyLogin();
			} else if (v == xylogin_phoneregin_xylogin) {
				xylogin_phoneregin_view.setVisibility(View.GONE);
				xylogin_startlogin_view.setVisibility(View.VISIBLE);
				xylogin_maintitle.setText(Html
						.fromHtml("Nova MU Origin "));
			} else if (v == xylogin_phonereginfinish_regetsecuritycode) {
				String phonfenumber = xylogin_phoneregin_phonenumber.getText()
						.toString();
				onekeyReginByPhone(eq, source, phonfenumber, null, appid,
						macAddr);
				startTimer(1);
			} else if (v == xylogin_phonereginfinish_sendsecuritycode) {
				String phonfenumber = xylogin_phoneregin_phonenumber.getText()
						.toString();
				String securitycode = xylogin_phonereginfinish_code.getText()
						.toString();
				// With a code present the reply arrives as message 7.
				onekeyReginByPhone(eq, source, phonfenumber, securitycode,
						appid, macAddr);
			} else if (v == xylogin_phonereginfinish_goonekeyregin) {
				xylogin_onekeylogin_view.setVisibility(View.VISIBLE);
				xylogin_phoneregin_finish_view.setVisibility(View.GONE);
				getUIDToOnekeyLogin();
				xylogin_maintitle.setText(Html
						.fromHtml("ID: "));

			} else if (v == xylogin_phonereginfinish_xylogin) {
				xylogin_phoneregin_finish_view.setVisibility(View.GONE);
				xylogin_startlogin_view.setVisibility(View.VISIBLE);
				xylogin_maintitle.setText(Html
						.fromHtml("z67"));
			} else if (v == users) {
				// Each click flips the toggle; opening also refreshes the adapter from the current
				// list and map.
				if (showuserDropDown) {
					xy_login_personname.showDropDown();
					users.setBackgroundDrawable(com_xy_xylogin_dropup);
					arrayAdapteruser.setData(usernamelist, mapusers, 1);
					showuserDropDown = false;
				} else {
					users.setBackgroundDrawable(com_xy_xylogin_dropdown);
					showuserDropDown = true;
				}

			} else if (v == phoneselect) {
				if (showPhoneDropDown) {
					xylogin_phoneregin_phonenumber.showDropDown();
					arrayAdapterphone.setData(phonenumberlist, mapphone, 2);
					phoneselect.setBackgroundDrawable(com_xy_xylogin_dropup);
					showPhoneDropDown = false;
				} else {
					phoneselect.setBackgroundDrawable(com_xy_xylogin_dropdown);
					showPhoneDropDown = true;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取登录用户的ID
	 */
	private void getUIDToOnekeyLogin() {
		// Shows a progress dialog and asks the server for a suggested username on a new thread;
		// the reply, possibly null, goes to message 15. ts is the current time in whole seconds.
		loadingDialog = DialogUtils.createLoadingDialog(this, "");
		loadingDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				UIDBean bean = new UIDBean();
				bean.setAppid(appid);
				bean.setTs(new Date().getTime() / 1000);
				RPCBean rpcbean = RPCService.getInstance().getUid(bean);
				Message msg = new Message();
				msg.what = 15;
				msg.obj = rpcbean;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 注册用户从RPC获取数据
	 */
	private void onekeyReginByPwd(final String eq, final int source,
			final String pass, final String appid, final String macaddr,
			final String username) {
		// Registers an account of type "account" with the given name and password on a new thread;
		// the reply, possibly null, goes to message 1.
		loadingDialog = DialogUtils.createLoadingDialog(this, "");
		loadingDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				RegBean bean = new RegBean();
				bean.setEq(eq);
				bean.setAppid(appid);
				bean.setPwd(pass);
				bean.setSource(source);
				bean.setType("account");
				bean.setMacaddr(macaddr);
				bean.setUsername(username);
				bean.setTs(new Date().getTime() / 1000);
				RPCBean rpcbean = RPCService.getInstance().pwdReg(bean);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = rpcbean;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 一键注册手机从RPC获取数据
	 */
	private void onekeyReginByPhone(final String eq, final int source,
			final String phone, final String code, final String appid,
			final String macaddr) {
		// Serves both the code request (code null or empty) and the code submission. It asks
		// whether the number is registered, then calls mobLogin for state 1 or mobReg for state 0
		// with the same bean, reporting 8 for a request or 7 for a submission. A failed lookup
		// sends LOGIN_FAILED instead.
		loadingDialog = DialogUtils.createLoadingDialog(this, "");
		loadingDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				RegBean bean = new RegBean();
				bean.setEq(eq);
				bean.setAppid(appid);
				bean.setPhone(phone);
				bean.setCode(code);
				bean.setSource(source);
				bean.setType("mob");
				bean.setMacaddr(macaddr);
				bean.setTs(new Date().getTime() / 1000);
				RPCBean rpcbean = RPCService.getInstance().mobHasReg(phone);
				if (rpcbean == null || rpcbean.getRet() != 0) {
					Message msg = new Message();
					msg.what = LOGIN_FAILED;
					mHandler.sendMessage(msg);
					return;
				}
				JSONObject json = (JSONObject) rpcbean.getData();
				// If the state field cannot be read it stays 0, and the number is treated as
				// unregistered.
				int state = 0;
				try {
					state = json.getInt("state");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if (state == 1) {// 已经注册过了
					// sid is sent as text, "-1" when the launcher gave none.
					rpcbean = RPCService.getInstance().mobLogin(bean, sid + "");
					Message msg = new Message();
					msg.obj = rpcbean;
					if (code == null || "".equals(code)) {
						msg.what = 8;
					} else {
						msg.what = 7;
					}
					mHandler.sendMessage(msg);
				} else if (state == 0) {// 没有注册过
					rpcbean = RPCService.getInstance().mobReg(bean);
					Message msg = new Message();
					msg.obj = rpcbean;
					if (code == null || "".equals(code)) {
						msg.what = 8;
					} else {
						msg.what = 7;
					}
					mHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 找回密码从RPC获取数据
	 */
	private void forgetPassSendCode(final String phonenumber,
			final String code, final String newpass) {
		// One endpoint for both recovery steps: with code and new password both present the reply
		// is message 6, otherwise, or when no reply came, message 5. On a successful reset the
		// token is stored here on the worker thread, and message 6 stores it again together with
		// the uid.
		loadingDialog = DialogUtils.createLoadingDialog(this, "");
		loadingDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				RPCBean bean = RPCService.getInstance().findPassword(
						new FindPasswordBean("mob", phonenumber, code, newpass));
				Message msg = new Message();
				if (code == null || newpass == null || code.equals("")
						|| "".equals(newpass) || bean == null) {
					msg.what = 5;
				} else {
					int ret = bean.getRet();
					msg.what = 6;
					if (ret == 0) {
						JSONObject json = (JSONObject) bean.getData();
						try {
							PreferenceUtils.setToken(getApplicationContext(),
									json.getString("token"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				msg.obj = bean;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 登录从RPC获取数据
	 */
	private void startLogin(final String name,
			final String userpass) {
		// Logs in with name and password on a new thread. No reply becomes a bean carrying a busy
		// message and goes to message 3; ret 0 goes to message 4; any other ret goes to message 3.
		loadingDialog = DialogUtils.createLoadingDialog(this, "");
		loadingDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				RPCBean rb = RPCService
						.getInstance()
						.login(new LoginBean(name, userpass, appid, sid));
				Message msg = new Message();
				if (rb == null) {// 为空的情况
					rb = new RPCBean();
					rb.setMsg("Server Busy");
					msg.obj = rb;
					msg.what = 3;
				} else if (rb.getRet() == 0) {
					if (rb.getRet() == 0) {
						msg.what = 4;
						// runOnUiThread posts to the main queue before mHandler.sendMessage below,
						// so the history is saved before message 4 is handled.
						final JSONObject jsobj = (JSONObject) rb.getData();
						runOnUiThread(new Runnable() {// history and views change on the UI thread only
							@Override
							public void run() {
								saveLoginData(jsobj, "", userpass);
							}
						});
					} else {
						msg.what = 3;
					}
					msg.obj = rb;
				} else {// 登录失败的情况
					msg.obj = rb;
					msg.what = 3;
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 保存登录信息
	 */
	private void saveLoginData(JSONObject jsobj, String phone,
			String password) {
		// Stores uid, token and username as the current session, then adds an AccountBean to
		// username history when phone is empty or to phone history otherwise. A missing JSON field
		// ends the method in the catch; preference writes made before it stay.
		try {
			PreferenceUtils.setUid(getApplicationContext(),
					jsobj.getString("uid"));
			PreferenceUtils.setToken(getApplicationContext(),
					jsobj.getString("token"));
			PreferenceUtils.setUserName(getApplicationContext(),
					jsobj.getString("username"));
			AccountBean bean = new AccountBean(jsobj.getString("uid"),
					phone, password, jsobj.getString("token"),
					jsobj.getString("username"));
			if ("".equals(phone)) addHistoryLogin(bean);
			else addHistoryPhoneLogin(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏Loding显示登录界面
	 */
	private void hideLodingShowLogin() {
		// Also sets lodingCancle, so any login result still in flight is ignored.
		xylogin_logining.setVisibility(View.GONE);
		xylogin_loginmain.setVisibility(View.VISIBLE);
		xylogin_maintitle.setText(Html
				.fromHtml("Nova MU Origin "));
		lodingCancle = true;
	}

	/**
	 * 开始Loding
	 */
	private void showLogining() {
		// Does not set startTime or start the spinner.
		xylogin_logining.setVisibility(View.VISIBLE);
		xylogin_loginmain.setVisibility(View.GONE);
	}

	/**
	 * 隐藏Loding
	 */
	private void hideLogining() {
		xylogin_logining.setVisibility(View.GONE);
		xylogin_loginmain.setVisibility(View.VISIBLE);
		xylogin_maintitle.setText(Html
				.fromHtml("z5"));
	}

	/**
	 * 开始Loding并进行登录
	 */
	private void showLoginingAndLogin() {
		try {
			// Shows the loading panel, spins its image one turn per 1500 ms about its center, and
			// re-checks the stored uid and token on a new thread: ret 0 gives message 4, no reply
			// or any other ret gives 3.
			xylogin_logining.setVisibility(View.VISIBLE);
			if (xylogin_loginmain != null) {
				xylogin_loginmain.setVisibility(View.GONE);
			}
			// Reference point for the minimum display times in messages 3 and 4.
			startTime = System.currentTimeMillis();
			RotateAnimation ratateAnim = new RotateAnimation(0, 360,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			ratateAnim.setRepeatCount(Animation.INFINITE);
			ratateAnim.setDuration(1500);
			ratateAnim.setInterpolator(new LinearInterpolator());
			xylogin_lodingimg.startAnimation(ratateAnim);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				CheckLoginBean bean = new CheckLoginBean();
				bean.setUid(PreferenceUtils.getUid(getApplicationContext()));
				bean.setToken(PreferenceUtils
						.getToken(getApplicationContext()));
				RPCBean ben = RPCService.getInstance().checkLogin(bean);
				Message msg = new Message();
				if (ben != null && ben.getRet() == 0) {
					msg.what = 4;
				} else {
					msg.what = 3;
				}
				msg.obj = ben;
				mHandler.sendMessage(msg);
			}
		}).start();

	}

	private void showLoginingAndPhoneLogin(final String phone,
			final String uid, final String token) {
		// Quick login for a number in phone history: writes its uid and token into preferences
		// first, then checks them. Accepted gives a StatisticsService login report and message 4;
		// rejected or no reply gives 13, which sends a new code.
		loadingDialog = DialogUtils.createLoadingDialog(this, "");
		loadingDialog.show();
		startTime = System.currentTimeMillis();
		xylogin_lodingimg
				.setImageDrawable(ImageUtils.newSelectorOneImag(
						getApplicationContext(), "com_xy_xysdk_iv_bg"));
		new Thread(new Runnable() {

			@Override
			public void run() {
				CheckLoginBean bean = new CheckLoginBean();
				PreferenceUtils.setToken(contextApp, token);
				PreferenceUtils.setUid(contextApp, uid);
				bean.setUid(uid);
				bean.setToken(token);
				RPCBean ben = RPCService.getInstance().checkLogin(bean);
				Message msg = new Message();
				if (ben != null && ben.getRet() == 0) {
					StatisticsService.getInstance().login(PreferenceUtils.getUid(XYLoginActivity.this), PreferenceUtils.getAppid(XYLoginActivity.this));
					msg.what = 4;
				} else {
					msg.what = 13;
				}
				msg.obj = ben;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 完成回调并显示游戏界面
	 */
	private void setLoginfinish(boolean flag) {
		// A true flag also reports the login to StatisticsService on its own thread. finish() is
		// called before the task starts, but the task still runs and reports through the static
		// callback once the resource id is known.
		if (flag) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					StatisticsService.getInstance().login(PreferenceUtils.getUid(XYLoginActivity.this), PreferenceUtils.getAppid(XYLoginActivity.this));
				}
			}).start();
		}
		isLoginSuccess = flag;
		finish();
		new ReourceIdTask().execute();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 当前为横屏
		}
	}

	/**
	 * 开启获取验证码倒数
	 */
	private void startTimer(int timerf) {
		// Cancels any running countdown so only one timer posts ticks, then ticks every 1000 ms
		// starting immediately.
		timerFrom = timerf;
		if (timer != null) {
			timer.cancel();
		}
		if (timerTask != null) {
			timerTask.cancel();
		}
		timer = new Timer();
		this.timerTask = new MyTimerTask();
		times = 60;
		timer.schedule(timerTask, 0, 1000);
		// Disable the chosen resend control until the countdown ends.
		if (timerFrom == 1) {
			xylogin_phonereginfinish_regetsecuritycode.setEnabled(false);
		} else {
			xylogin_reget_securitycode.setEnabled(false);
		}
	}

	/**
	 * 结束获取验证码倒数
	 */
	private void endTimer() {
		// Stops ticks and restores whichever resend control timerFrom selects; also called when a
		// request fails, so the user can resend at once.
		if (timer != null) {
			timer.cancel();
		}
		if (timerTask != null) {
			timerTask.cancel();
		}
		if (timerFrom == 1) {
			xylogin_phonereginfinish_regetsecuritycode.setEnabled(true);
			xylogin_phonereginfinish_regetsecuritycode.setText("Z2");
			xylogin_phonereginfinish_regetsecuritycode.setTextColor(0xfffc6009);
		} else {
			xylogin_reget_securitycode.setEnabled(true);
			xylogin_reget_securitycode.setText("Resend Code");
			xylogin_reget_securitycode.setTextColor(0xfffc6009);
		}
	}

	/**
	 * /////////////////////历史登录记录相关/////////////////////////////////////////////////////////
	 */

	/**
	 * 添加历史登录记录
	 * @param bean
	 */
	private void addHistoryLogin(AccountBean bean) {
		// Keyed by username, so a repeat login replaces the old entry. The last-login record joins
		// name and password with "&#&": user01 with pw1 becomes "user01&#&pw1".
		mapusers.put(bean.getUserName(), bean);
		usernamelist.clear();
		usernamelist.addAll(mapusers.keySet());
		// Requires the adapter created by message 20.
		arrayAdapteruser.setData(usernamelist, mapusers, 1);
		try {
			PreferenceUtils.setUserList(contextApp,
					SerializeUtils.serializeAccount(mapusers));
			PreferenceUtils.setLastUserLogin(contextApp, bean.getUserName()
					+ "&#&" + bean.getUserPass()); // 记录上一次登录成功的账号
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除历史登录记录
	 * @param username
	 */
	public void dellHistoryLogin(String username) {
		// If the deleted name is the last login, the prefilled fields and the last-login record
		// are cleared; the entry is then removed, the list rebuilt and saved, and the toggle
		// visibility updated.
		try {
			String s = PreferenceUtils.getLastUserLogin(contextApp);
			String name = "";
			if (!"".equals(s) && s.contains("&#&")) {
				// Only the part before the separator is needed here; "user01&#&pw1" yields
				// "user01".
				name = s.split("&#&")[0];
			}
			if ("".equals(name)) {
			} else {
				if (username.equals(name)) {// 如果删除的就是上一次登录成功的用户
					xy_login_personname.setText("");
					xylogin_loginpassword.setText("");
					PreferenceUtils.setLastUserLogin(contextApp, "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mapusers.remove(username);
		usernamelist.clear();
		usernamelist.addAll(mapusers.keySet());
		arrayAdapteruser.setData(usernamelist, mapusers, 1);
		try {
			PreferenceUtils.setUserList(contextApp,
					SerializeUtils.serializeAccount(mapusers));
			String lise = PreferenceUtils.getUserList(contextApp);
			try {
				SerializeUtils.deSerializationAccount(lise);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		showUserHistoryButn();
	}

	/**
	 * 添加在界面上显示登录成功的手机号码。到下拉列表中
	 */
	private void addHistoryPhoneLogin(AccountBean bean) {

		// Same steps as the username history but keyed by phone number; the last phone is stored
		// on its own, without a password.
		mapphone.put(bean.getUserPhone(), bean);
		phonenumberlist.clear();
		phonenumberlist.addAll(mapphone.keySet());
		arrayAdapterphone.setData(phonenumberlist, mapphone, 2);
		try {
			PreferenceUtils.setPhoneUserList(contextApp,
					SerializeUtils.serializeAccount(mapphone));
			PreferenceUtils.setLastPhoneLogin(contextApp, bean.getUserPhone()); // 记录上一次登录成功的账号
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在登录界面上删除某个电话登录的记录
	 */
	public void dellHistoryPhoneLogin(String number) {
		// Deleting the last-used number also clears the phone field and the last-phone record.
		String phone = PreferenceUtils.getLastPhoneLogin(contextApp);
		if (number.equals(phone)) {
			xylogin_phoneregin_phonenumber.setText("");
			PreferenceUtils.setLastPhoneLogin(contextApp, "");
		}
		mapphone.remove(number);
		phonenumberlist.clear();
		phonenumberlist.addAll(mapphone.keySet());
		arrayAdapterphone.setData(phonenumberlist, mapphone, 2);
		try {
			PreferenceUtils.setPhoneUserList(contextApp,
					SerializeUtils.serializeAccount(mapphone));
		} catch (IOException e) {
			e.printStackTrace();
		}
		showPhoneHistoryButn();
	}

	/**
	 * 显示上一次手机登录的历史登录界面
	 */
	public void showPhoneHistoryButn() {
		// Prefills the last phone number, empty if none, and moves focus to the register link; the
		// drop-down toggle shows only when phone history exists.
		String phone = PreferenceUtils.getLastPhoneLogin(contextApp);
		xylogin_phoneregin_phonenumber.setText(phone);
		xylogin_gotoonekeyregin.requestFocus();
		if (mapphone == null || mapphone.size() == 0) {
			phoneselect.setVisibility(View.GONE);
		} else {
			phoneselect.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示用户上一次登录的历史登录界面
	 */
	public void showUserHistoryButn() {
		try {
			// Splits the last-login record with limit -1 so an empty password survives:
			// "user01&#&" gives name "user01" and pass "". Without a record both stay empty and
			// the password field is cleared.
			String s = PreferenceUtils.getLastUserLogin(contextApp);
			String name = "";
			String pass = "";
			if (!"".equals(s) && s.contains("&#&")) {
				String[] nameandpass = s.split("&#&", -1);
				name = nameandpass[0];
				pass = nameandpass[1];
			}
			if ("".equals(name)) {
			} else {
				xy_login_personname.setText(name);
				xylogin_startlogin_name_imag.requestFocus();
			}
			xylogin_loginpassword.setText(pass);
			if (mapusers == null || mapusers.size() == 0) {
				users.setVisibility(View.GONE);
			} else {
				users.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/////////////////////////////////////////////////////////////////////

	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// Registered in onStart and unregistered in onStop so each registration has its matching
		// removal; the highest priority asks to receive the broadcast early.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(xysmsReceiver, filter);// 注册短信广播接收器
	}

	@Override
	protected void onStop() {
		unregisterReceiver(xysmsReceiver);// 界面停止时取消注册广播
		super.onStop();
	}

	private XYSMSReceiver xysmsReceiver;

	/**
	 * Reads each PDU in the broadcast as an SmsMessage and logs sender and timestamp. A body
	 * containing the fixed phrase has its 6-digit number extracted and copied into both code
	 * fields, whichever screen is showing.
	 */
	public class XYSMSReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 短信内容存放在pdus中
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				Object[] smsObj = (Object[]) bundle.get("pdus");
				for (Object object : smsObj) {
					SmsMessage sms = SmsMessage
							.createFromPdu((byte[]) object);

					Date date = new Date(sms.getTimestampMillis()); // 接受时间
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					format.format(date);
					System.out.println("number:"
							+ sms.getOriginatingAddress() + "  time:"
							+ sms.getTimestampMillis());

					// 从验证码短信中取出6位验证码填入输入框
					String body = sms.getDisplayMessageBody();
					if (body.contains("Kai Ying network")) {
						String code = StringUtils.parseNumberFromStr(body, 6);
						if (xylogin_phonereginfinish_code != null) {
							xylogin_phonereginfinish_code.setText(code);
						}
						if (xylogin_securycode != null) {
							xylogin_securycode.setText(code);
						}
					}

				}
			}
		}

	}

	/**
	 * Runs on the Timer's own thread, so it only posts message 9 and leaves the view changes to
	 * the handler.
	 */
	class MyTimerTask extends TimerTask {
		public void run() {
			mHandler.sendEmptyMessage(9);
		}
	}
	/**
	 * Posts the app id to a fixed endpoint and stores the resource id it returns. It returns false
	 * after sending message 11 when that id is empty, and true otherwise.
	 */
	class ReourceIdTask extends  AsyncTask{
		@Override
		protected Object doInBackground(Object[] objects) {
			String url = "http://api-02.novamu.example/QMQJ/inapi/gamePayInfo/";
			String result = HttpUtils.doPostRequest(url, false,XYPayUtiles.genResourceidMessageParams(appid));
			String resourceid = XYPayUtiles.retrieveResourceId(result);
			PreferenceUtils.setResourceId(XYLoginActivity.this,resourceid);
			if(StringUtils.isEmpty(resourceid)){
				mHandler.sendEmptyMessage(11);
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			// Dismisses any progress dialog still showing from the login flow.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// On true, report 1001 with the stored uid when login succeeded, or 1002 otherwise,
			// then show the floating window again. On false, message 11 has already reported 1003.
			if((Boolean)o){
				if(XYPaySDK.loginCallback!=null){
					LoginResult loginResult = new LoginResult();
					loginResult.setCode(1001);
					loginResult.setMessage("login successful");
					loginResult.setOpenUid(PreferenceUtils.getUid(XYLoginActivity.this));
					if(isLoginSuccess) {
						XYPaySDK.loginCallback
						.onLogin(loginResult);
					}else{
						loginResult.setMessage("Login failed");
						loginResult.setCode(1002);
						XYPaySDK.loginCallback.onLogin(loginResult);
					}
				}
				FloatingWindow.show(getApplicationContext());
			}
		}
	}
}
