/*
 * Builds an account screen entirely in code and shows one of four panels, chosen by an int intent
 * extra: a password change form, a help web page, a phone binding form or bound-phone summary, or
 * a user center web page. Clicks are checked locally first. Then changePass, changePhone or
 * getHistoryurl shows a loading dialog, runs a blocking RPCService call on a new thread, and posts
 * the result to mHandler under a message code. mHandler runs on the UI thread, closes the loading
 * dialog and updates views for code 1 (password), 2 (code sent), 3 (phone bound), 4 (pay log), 5
 * (page URL) or 9 (countdown tick). A java.util.Timer drives the 60-second resend countdown by
 * posting code 9 once a second. Worker threads and the handler share the fields phonenumber,
 * times, arrayList and loadingDialog.
 */
package com.xy.xypay.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xy.xypay.bean.BoundMobileBean;
import com.xy.xypay.bean.ChangePasswordBean;
import com.xy.xypay.bean.ForumBean;
import com.xy.xypay.bean.GetPayLogBean;
import com.xy.xypay.bean.PayHistoryItemBean;
import com.xy.xypay.bean.RPCBean;
import com.xy.xypay.utils.DensityUtil;
import com.xy.xypay.utils.DialogUtils;
import com.xy.xypay.utils.DimensUtils;
import com.xy.xypay.utils.ImageUtils;
import com.xy.xypay.utils.PreferenceUtils;
import com.xy.xypay.utils.RPCService;
import com.xy.xypay.utils.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener. All four clickable views route to onClick, which tells
 * them apart by reference.
 */
public class XYLoginChangePass extends Activity implements View.OnClickListener
{
	private TextView title_text;
	private LinearLayout mainlayout;// 页面根布局
	private ImageView login_checkback;// finish回退按钮

	private EditText xylogin_oldpassword;// 旧密码
	private EditText xylogin_newpassword;// 新密码
	private EditText xylogin_newpassword_to;// 重复新密码
	private ImageView xylogin_resetpass;// 重置密码按钮
	private LinearLayout bundPhoneLayout;// 绑定手机容器
	// 第二页手机相关控件
	private EditText xylogin_phone_number;// 手机号码
	private EditText xylogin_phonecode;// 验证码
	private TextView xylogin_get_newcode;// 重新获取按钮

	private ImageView xylogin_setphonenumber;// 确定绑定手机号码按钮

	private LinearLayout isBundle;// 已经绑定好手机
	private TextView userPhone;// 用户手机

	private ListView xylogin_history;// 历史记录容器
	private TextView xylogin_show_nohistory;// 如果无数据则显示无记录
	/**
	 * The adapter reads this field on every call, so message 4 can replace the whole list and then
	 * notify the adapter.
	 */
	private ArrayList< PayHistoryItemBean > arrayList;// 获取返回的历史记录集合
	private PayHistoryListAdapter adapter;// 适配器
	private WebView mWebView;
	private TextView xylogin_username;// 用户名控件展示

	/**
	 * Seconds left before a new code may be requested. startTimer resets it to 60, and each code 9
	 * message lowers it by one.
	 */
	private int times = 60;
	/**
	 * Holds only the most recently created loading dialog. Each request method overwrites it, so
	 * the handler can dismiss only the latest one.
	 */
	private Dialog loadingDialog;// 加载框
	// 处理UI更新消息
	private Handler mHandler = new Handler()
	{
		// Every message, code 9 ticks included, first closes the loading dialog if it is showing,
		// then branches on msg.what. The no-argument Handler is bound to the looper of the thread
		// that constructs the activity, so the view updates below run on that thread.
		@ Override
		public void handleMessage(Message msg)
		{
			if (loadingDialog != null && loadingDialog.isShowing())
			{
				loadingDialog.dismiss();
			}
			switch (msg.what)
			{
				// 修改密码
				case 1:
					// Codes 1 to 4 share one pattern. A ret of 0 means success, any other ret
					// shows the server's msg as a toast, and a null bean gets a fixed toast.
					RPCBean rpcBean1 = (RPCBean) msg.obj;
					if (rpcBean1 != null && 0 == rpcBean1.getRet())
					{
						DialogUtils.showToast(getApplicationContext(),
								" password has been updated");

						// 更新token
						JSONObject js = (JSONObject) rpcBean1.getData();
						String token = "";
						try
						{
							// On success the data is cast to a JSONObject holding a fresh token,
							// which replaces the stored one so later calls send the new value. If
							// the key is missing, the JSONException is printed, the old token
							// stays, and the screen still closes.
							token = js.getString("token");
							PreferenceUtils.setToken(getApplicationContext(),
									token);
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
						finish();
					}
					else if (rpcBean1 != null)
					{
						DialogUtils.showToast(getApplicationContext(),
								rpcBean1.getMsg());
					}
					else
					{
						DialogUtils.showToast(getApplicationContext(),
								"Error al cambiar password");
					}
					break;
				// 发送验证码
				case 2:
					// On success the countdown started in onClick keeps running, so the button
					// stays disabled until it reaches zero. On either failure branch, endTimer
					// re-enables the button at once.
					RPCBean rpcBean2 = (RPCBean) msg.obj;
					if (rpcBean2 != null && 0 == rpcBean2.getRet())
					{
						DialogUtils
								.showToast(getApplicationContext(),
										"Send verification code successfully");
					}
					else if (rpcBean2 != null)
					{
						DialogUtils.showToast(getApplicationContext(),
								rpcBean2.getMsg());
						endTimer();
					}
					else
					{
						DialogUtils
								.showToast(getApplicationContext(),
										"Failed to send a verification code to fail");
						endTimer();
					}
					break;
				// 绑定手机
				case 3:
					RPCBean rpcBean3 = (RPCBean) msg.obj;
					// 停止倒计时、并过滤可能得null
					endTimer();
					// endTimer has already run above, so the resend button is reset whether or not
					// binding worked.
					if (rpcBean3 != null && 0 == rpcBean3.getRet())
					{
						DialogUtils
								.showToast(getApplicationContext(),
										"Bound phone number successfully");
						// 转换界面、并记录手机号码
						bundPhoneLayout.removeAllViews();
						// Swaps the form for the summary inside the same container. isBundle is
						// not attached while the binding form is showing, so adding it here does
						// not conflict with another parent.
						bundPhoneLayout.addView(isBundle);
						// 设置相关信息
						title_text.setText("Cuenta Segura");
						// phonenumber was written by changePhone's worker thread before it posted
						// this message. It is still "" only if the phone passed was empty.
						if ("".equals(phonenumber))
						{
							userPhone.setText("Unknown phone number");
						}
						else
						{
							userPhone.setText("cellphone number:"
									+ phonenumber);
						}
					}
					else if (rpcBean3 != null)
					{
						DialogUtils.showToast(getApplicationContext(),
								rpcBean3.getMsg());
					}
					else
					{
						DialogUtils
								.showToast(getApplicationContext(),
										"Modify phone number is bound to fail");
					}
					break;
				// 获取消费记录
				case 4:
					RPCBean rpcBean4 = (RPCBean) msg.obj;
					if (rpcBean4 != null && 0 == rpcBean4.getRet())
					{
						// On success the data is cast to a JSONArray of pay records. Null data
						// shows the empty-state text and hides the list.
						JSONArray js = (JSONArray) rpcBean4.getData();
						JSONObject jsonObject = null;
						if (js == null)
						{
							xylogin_show_nohistory.setVisibility(View.VISIBLE);
							xylogin_history.setVisibility(View.GONE);
						}
						else
						{
							try
							{
								// Builds a fresh list. Each record must carry gid, sid, orderid,
								// money, gold and paytime, with paytime a decimal string parsed to
								// long, for example "1500000000000" to 1500000000000L. A
								// JSONException from any record stops the loop and skips
								// notifyDataSetChanged.
								arrayList = new ArrayList< PayHistoryItemBean >();
								for (int i = 0; i < js.length(); i++)
								{
									jsonObject = js.getJSONObject(i);
									PayHistoryItemBean phb = new PayHistoryItemBean(
											jsonObject.getString("gid"),
											jsonObject.getString("sid"),
											jsonObject.getString("orderid"),
											jsonObject.getString("money"),
											jsonObject.getString("gold"),
											Long.parseLong(jsonObject
													.getString("paytime")));
									arrayList.add(phb);
								}
								// Because the adapter reads the arrayList field, this notify alone
								// makes the newly assigned list visible.
								adapter.notifyDataSetChanged();

							} catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
					}
					else
					{
						xylogin_show_nohistory.setVisibility(View.VISIBLE);
						xylogin_history.setVisibility(View.GONE);
					}
					break;
				// 显示帮助列表页面或用户中心
				case 5:
					// Code 5 carries the URL string fetched by getHistoryurl. Loading it here
					// keeps the WebView call on the UI thread.
					String url = (String) msg.obj;
					mWebView.loadUrl(url);
					break;
				// 定时任务更新UI
				case 9:
					// Decrements before displaying. The first tick, fired immediately by
					// startTimer, shows "59s". The sixtieth tick reaches 0, which restores "Get
					// Code", re-enables the button and cancels the timer.
					times--;
					xylogin_get_newcode.setText(Html.fromHtml(times + "s"));
					
					if (times <= 0)
					{
						xylogin_get_newcode.setEnabled(true);
						xylogin_get_newcode.setText("Get Code");
						endTimer();
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Phone of the latest bind request. changePhone sets it only when a code is sent along, and
	 * message 3 reads it for display.
	 */
	private String phonenumber = "";// 绑定手机的号码
	/**
	 * Replaced on every startTimer. endTimer cancels the timer and its task but keeps both
	 * references.
	 */
	private Timer timer;
	private MyTimerTask timerTask;
	/**
	 * The rotating spinner view and its animation, shared with WebViewClientXY. Its constructor
	 * assigns them, and onPageStarted restarts the animation on each load.
	 */
	ImageView spaceshipImage;
	RotateAnimation ratateAnim;

	/**
	 * Order matters here. intVirew creates mainlayout and every widget, so setContentView and
	 * initListener must come after it. initData then configures the WebView and creates the list
	 * data and adapter.
	 */
	@ Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 设置当前页面显示内容
		intVirew();
		setContentView(mainlayout);
		initListener();
		// 设置初始化数据
		initData();
	}

	/**
	 * Builds every panel in code but attaches to mainlayout only the header and the panel picked
	 * by the "com.xy.help.showwhere" extra, which defaults to 0. The other panels stay detached,
	 * except that message 3 may later swap isBundle into bundPhoneLayout.
	 */
	private void intVirew()
	{
		// 整个布局控件
		mainlayout = new LinearLayout(this);
		LinearLayout.LayoutParams mainlayoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mainlayout.setLayoutParams(mainlayoutparams);
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		// 顶部布局
		FrameLayout frameLayout = new FrameLayout(this);
		// The header has a fixed 53dp height at full width. The one content panel added after it
		// gets the rest of the vertical layout.
		LinearLayout.LayoutParams topmain = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DimensUtils.get53dp(getApplicationContext()));
		frameLayout.setLayoutParams(topmain);
		frameLayout.setBackgroundColor(0XFFFF9320);

		// 返回按钮
		login_checkback = new ImageView(this);
		FrameLayout.LayoutParams checkbacklayout_params = new FrameLayout.LayoutParams(
				DimensUtils.get30dp(getApplicationContext()),
				DimensUtils.get30dp(getApplicationContext()));
		checkbacklayout_params.gravity = Gravity.LEFT
				| Gravity.CENTER_VERTICAL;
		checkbacklayout_params.setMargins(
				DimensUtils.get10dp(getApplicationContext()), 0, 0, 0);
		login_checkback.setScaleType(ImageView.ScaleType.FIT_CENTER);
		login_checkback.setLayoutParams(checkbacklayout_params);
		// 标题
		title_text = new TextView(this);
		FrameLayout.LayoutParams title_textlayout_params = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		topmain.gravity = Gravity.CENTER_HORIZONTAL;
		title_text.setText("Cambiar Password");
		title_text.setTextColor(Color.WHITE);
		title_text.setTextSize(18);
		title_text.setGravity(Gravity.CENTER);
		title_text.setLayoutParams(title_textlayout_params);
		// 将标题、返回按钮添加到顶部容器
		frameLayout.addView(title_text);
		// Added after the full-size title, so inside the FrameLayout the back button is drawn on
		// top of the title at the left edge.
		frameLayout.addView(login_checkback);
		// 初始下面的基础布局
		// password页面相关
		LinearLayout linearLayout_pass = new LinearLayout(this);
		// Password panel: a centered column with the account line, three label and field pairs,
		// and the submit image. It is attached only for case 0.
		LinearLayout.LayoutParams linearLayout_params_pass = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout_params_pass.gravity = Gravity.CENTER;
		linearLayout_pass.setLayoutParams(linearLayout_params_pass);
		linearLayout_pass.setOrientation(LinearLayout.VERTICAL);
		linearLayout_pass.setGravity(Gravity.CENTER);
		// 显示用户名的view控件
		TextView uid_tv = new TextView(this);
		LinearLayout.LayoutParams uid_tv_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		uid_tv.setLayoutParams(uid_tv_params);
		uid_tv.setText("Tu cuenta es: "
				+ PreferenceUtils.getUserName(getApplicationContext()));
		uid_tv.setTextColor(0x99000000);
		uid_tv.setTextSize(18);
		uid_tv.setPadding(0, DimensUtils.get15dp(getApplicationContext()), 0,
				DimensUtils.get15dp(getApplicationContext()));
		// 输入原始密码的TextView
		TextView old_password_tv = new TextView(this);
		LinearLayout.LayoutParams old_password_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		old_password_tv.setLayoutParams(old_password_params);
		old_password_tv.setText("password actual");
		old_password_tv.setGravity(Gravity.BOTTOM);
		old_password_tv.setTextColor(0x99000000);
		old_password_tv.setTextSize(18);
		// 输入原始密码EditText
		xylogin_oldpassword = new EditText(this);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				DimensUtils.get264dp(getApplicationContext()),
				DimensUtils.get40dp(getApplicationContext()));
		params2.setMargins(0, 0, 0,
				DimensUtils.get10dp(getApplicationContext()));
		xylogin_oldpassword.setLayoutParams(params2);
		xylogin_oldpassword.setGravity(Gravity.CENTER_VERTICAL);
		xylogin_oldpassword.setEms(10);
		xylogin_oldpassword.setHint("Solo letras o n\u00fameros 6-20");
		xylogin_oldpassword.setTextColor(0x99000000);
		// The input type sets the password variation only. Masking of typed characters comes from
		// the PasswordTransformationMethod set on the next statement.
		xylogin_oldpassword
				.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		xylogin_oldpassword.setHintTextColor(0X7f000000);
		xylogin_oldpassword.setTextSize(15);
		xylogin_oldpassword
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		// 下面输入新的
		// 新密码TextView
		TextView new_password_tv = new TextView(this);
		LinearLayout.LayoutParams old_new_password_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		new_password_tv.setLayoutParams(old_new_password_params);
		new_password_tv.setText("nuevo password");
		new_password_tv.setGravity(Gravity.BOTTOM);
		new_password_tv.setTextColor(0x99000000);
		new_password_tv.setTextSize(18);
		// 新密码EditText
		xylogin_newpassword = new EditText(this);
		LinearLayout.LayoutParams new_params1 = new LinearLayout.LayoutParams(
				DimensUtils.get264dp(getApplicationContext()),
				DimensUtils.get40dp(getApplicationContext()));
		new_params1.setMargins(0, 0, 0,
				DimensUtils.get10dp(getApplicationContext()));
		xylogin_newpassword.setLayoutParams(new_params1);
		xylogin_newpassword.setGravity(Gravity.CENTER_VERTICAL);
		xylogin_newpassword.setEms(10);
		xylogin_newpassword.setTextColor(0x99000000);
		xylogin_newpassword.setHintTextColor(0X7f000000);
		xylogin_newpassword.setTextSize(15);
		xylogin_newpassword.setHint("Solo letras o n\u00fameros 6-20");
		xylogin_newpassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		xylogin_newpassword
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		// 重复新密码TextView
		TextView new_password_tv2 = new TextView(this);
		LinearLayout.LayoutParams old_new_password_params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		new_password_tv2.setLayoutParams(old_new_password_params2);
		new_password_tv2.setText("Confirmar nuevo password");
		new_password_tv2.setGravity(Gravity.BOTTOM);
		new_password_tv2.setTextColor(0x99000000);
		new_password_tv2.setTextSize(18);
		// 第二次输入新密码
		xylogin_newpassword_to = new EditText(this);
		LinearLayout.LayoutParams new_params2 = new LinearLayout.LayoutParams(
				DimensUtils.get264dp(getApplicationContext()),
				DimensUtils.get40dp(getApplicationContext()));
		new_params2.setMargins(0, 0, 0,
				DimensUtils.get10dp(getApplicationContext()));
		xylogin_newpassword_to.setLayoutParams(new_params2);
		xylogin_newpassword_to.setGravity(Gravity.CENTER_VERTICAL);
		xylogin_newpassword_to.setEms(10);
		xylogin_newpassword_to.setTextColor(0x99000000);
		xylogin_newpassword_to.setHintTextColor(0X7f000000);
		xylogin_newpassword_to.setTextSize(15);
		xylogin_newpassword_to.setHint("Solo letras o n\u00fameros 6-20");
		xylogin_newpassword_to
				.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		xylogin_newpassword_to
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		// 最下面的重置密码
		xylogin_resetpass = new ImageView(this);
		// The submit control is an ImageView whose normal and pressed drawables are set in case 0.
		// Its 35dp bottom margin is converted with DensityUtil.
		LinearLayout.LayoutParams setnewpassword_params = new LinearLayout.LayoutParams(
				DimensUtils.get264dp(getApplicationContext()),
				DimensUtils.get45dp(getApplicationContext()));
		setnewpassword_params.setMargins(0,
				DimensUtils.get20dp(getApplicationContext()), 0,
				DensityUtil.dip2px(getApplicationContext(), 35));
		xylogin_resetpass.setLayoutParams(setnewpassword_params);
		// 将控制添加到页面
		linearLayout_pass.addView(uid_tv);
		linearLayout_pass.addView(old_password_tv);
		linearLayout_pass.addView(xylogin_oldpassword);
		linearLayout_pass.addView(new_password_tv);
		linearLayout_pass.addView(xylogin_newpassword);
		linearLayout_pass.addView(new_password_tv2);
		linearLayout_pass.addView(xylogin_newpassword_to);
		linearLayout_pass.addView(xylogin_resetpass);

		// Container for the phone section. In case 2 it holds either noBundle or isBundle, and
		// message 3 replaces whatever it holds with isBundle.
		bundPhoneLayout = new LinearLayout(this);
		LinearLayout.LayoutParams bundPhoneLayout_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		bundPhoneLayout_params.setMargins(0,
				DimensUtils.get30dp(getApplicationContext()), 0, 0);
		bundPhoneLayout_params.gravity = Gravity.CENTER_HORIZONTAL;
		bundPhoneLayout.setLayoutParams(bundPhoneLayout_params);
		bundPhoneLayout.setOrientation(LinearLayout.VERTICAL);
		bundPhoneLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// 绑定手机页面
		LinearLayout noBundle = new LinearLayout(this);
		LinearLayout.LayoutParams noBundle_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		noBundle_params.gravity = Gravity.CENTER_HORIZONTAL;
		noBundle.setLayoutParams(noBundle_params);
		noBundle.setOrientation(LinearLayout.VERTICAL);
		noBundle.setGravity(Gravity.CENTER_HORIZONTAL);
		// 输入手机号码Edittext
		xylogin_phone_number = new EditText(this);
		LinearLayout.LayoutParams pho_params1 = new LinearLayout.LayoutParams(
				DimensUtils.get264dp(getApplicationContext()),
				DimensUtils.get40dp(getApplicationContext()));
		pho_params1.setMargins(0,
				DimensUtils.get10dp(getApplicationContext()), 0, 0);
		xylogin_phone_number.setLayoutParams(pho_params1);
		xylogin_phone_number.setGravity(Gravity.CENTER_VERTICAL);
		xylogin_phone_number.setEms(10);
		xylogin_phone_number.setTextColor(0x99000000);
		xylogin_phone_number.setHint("Formato: 579993332211 ");
		xylogin_phone_number.setInputType(InputType.TYPE_CLASS_PHONE);
		// 输入验证码相关
		LinearLayout layoutcode = new LinearLayout(this);
		LinearLayout.LayoutParams pho_pa_params = new LinearLayout.LayoutParams(
				DimensUtils.get264dp(getApplicationContext()),
				DimensUtils.get40dp(getApplicationContext()));
		pho_pa_params.setMargins(0,
				DimensUtils.get10dp(getApplicationContext()), 0, 0);
		layoutcode.setGravity(Gravity.CENTER_VERTICAL);
		layoutcode.setOrientation(LinearLayout.HORIZONTAL);
		layoutcode.setLayoutParams(pho_pa_params);
		xylogin_phonecode = new EditText(this);
		// Weight 1 lets the code field take whatever width of the 264dp row is left after the
		// fixed 106dp button, which has weight 0.
		LinearLayout.LayoutParams pho_pa_params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		pho_pa_params1.weight = 1;
		pho_pa_params1.gravity = Gravity.CENTER;
		xylogin_phonecode.setLayoutParams(pho_pa_params1);
		xylogin_phonecode.setTextColor(0x99000000);
		xylogin_phonecode.setPadding(
				DimensUtils.get10dp(getApplicationContext()), 0, 0, 0);
		xylogin_phonecode.setHint("Ingresar codigo");
		xylogin_phonecode.setInputType(InputType.TYPE_CLASS_NUMBER);
		// =====================================
		xylogin_get_newcode = new TextView(this);
		LinearLayout.LayoutParams pho_pa_params2 = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(getApplicationContext(), 106),
				DimensUtils.get40dp(getApplicationContext()));
		pho_pa_params2.setMargins(DimensUtils.get5dp(getApplicationContext()),
				0, 0, 0);
		pho_pa_params2.weight = 0;
		xylogin_get_newcode.setText("Get Code");
		xylogin_get_newcode.setTextColor(Color.parseColor("#787878"));
		xylogin_get_newcode.setLayoutParams(pho_pa_params2);
		xylogin_get_newcode.setGravity(Gravity.CENTER);
		// ======================================
		layoutcode.addView(xylogin_phonecode);
		layoutcode.addView(xylogin_get_newcode);
		// 绑定手机号码的按钮
		xylogin_setphonenumber = new ImageView(this);
		LinearLayout.LayoutParams pho_params2 = new LinearLayout.LayoutParams(
				DimensUtils.get264dp(getApplicationContext()),
				DimensUtils.get40dp(getApplicationContext()));
		pho_params2.setMargins(0,
				DimensUtils.get15dp(getApplicationContext()), 0, 0);
		xylogin_setphonenumber.setLayoutParams(pho_params2);
		// 将手机号，、验证码以及第二次按钮添加到布局
		noBundle.addView(xylogin_phone_number);
		noBundle.addView(layoutcode);
		noBundle.addView(xylogin_setphonenumber);
		// 第二页面、绑定手机号码成功后显示信息
		isBundle = new LinearLayout(this);
		// Bound-phone summary panel: the account name, the phone line, a thin divider and two hint
		// texts stacked vertically.
		LinearLayout.LayoutParams bundPhoneLayout_params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		bundPhoneLayout_params1.setMargins(DimensUtils
				.get15dp(getApplicationContext()), 0, DimensUtils
				.get15dp(getApplicationContext()), 0);
		bundPhoneLayout_params1.gravity = Gravity.CENTER_HORIZONTAL;
		isBundle.setLayoutParams(bundPhoneLayout_params1);
		isBundle.setOrientation(LinearLayout.VERTICAL);// 竖直方向
		isBundle.setGravity(Gravity.CENTER_HORIZONTAL);
		// 用户中心相关控件
		// 显示用户名
		TextView userid = new TextView(this);
		LinearLayout.LayoutParams userid_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		userid_params.setMargins(0,
				DimensUtils.get10dp(getApplicationContext()), 0,
				DimensUtils.get10dp(getApplicationContext()));
		userid.setLayoutParams(userid_params);
		userid.setText("Cuenta: "
				+ PreferenceUtils.getUserName(getApplicationContext()));
		userid.setTextSize(18);
		userid.setTextColor(0x99000000);
		// 绑定手机号码
		userPhone = new TextView(this);
		LinearLayout.LayoutParams userPhone_parmas = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		userPhone_parmas.setMargins(0,
				DimensUtils.get10dp(getApplicationContext()), 0,
				DimensUtils.get10dp(getApplicationContext()));
		userPhone.setLayoutParams(userPhone_parmas);
		userPhone.setText("N\u00famero de Celular number: ");
		userPhone.setTextSize(18);
		userPhone.setTextColor(0x99000000);
		// 显示线
		TextView userLine = new TextView(this);
		// A height of 1 is in raw pixels, giving a one-pixel gray divider line.
		LinearLayout.LayoutParams userLine_parmas = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		userLine_parmas.setMargins(0,
				DimensUtils.get10dp(getApplicationContext()), 0,
				DimensUtils.get10dp(getApplicationContext()));
		userLine.setLayoutParams(userLine_parmas);
		userLine.setBackgroundColor(Color.GRAY);
		// 显示提示信息
		TextView showtext1 = new TextView(this);
		LinearLayout.LayoutParams showtext1_parmas = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		showtext1_parmas.setMargins(0,
				DimensUtils.get10dp(getApplicationContext()), 0,
				DimensUtils.get10dp(getApplicationContext()));
		showtext1.setLayoutParams(showtext1_parmas);
		showtext1
				.setText("Usted tiene tel\u00e9fono vinculado, puede recuperar la contrase\u00f1a de la cuenta por n\u00famero de tel\u00e9fono, tambi\u00e9n puede lo utilizar para iniciar el juego.");
		showtext1.setTextSize(15);
		showtext1.setTextColor(Color.GRAY);
		TextView showtext2 = new TextView(this);
		LinearLayout.LayoutParams showtext2_parmas = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		showtext2_parmas.setMargins(0,
				DimensUtils.get10dp(getApplicationContext()), 0,
				DimensUtils.get10dp(getApplicationContext()));
		showtext2.setLayoutParams(showtext2_parmas);
		showtext2
				.setText("Para modificar el n\u00famero de tel\u00e9fono, visite el centro de usuarios.");
		showtext2.setTextSize(15);
		showtext2.setTextColor(Color.GRAY);
		// 将控件添加到布局中
		isBundle.addView(userid);
		isBundle.addView(userPhone);
		isBundle.addView(userLine);
		isBundle.addView(showtext1);
		isBundle.addView(showtext2);
		// 登录记录相关
		// 当前页面布局

		LinearLayout historyLayout = new LinearLayout(this);
		// History panel: a 100dp header with an icon, the nickname and the uid, followed by the
		// pay list and its empty-state text.
		LinearLayout.LayoutParams historyLayout_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		historyLayout.setOrientation(LinearLayout.VERTICAL);
		historyLayout.setLayoutParams(historyLayout_params);
		// 刚进记录页面时的上层布局
		LinearLayout layouttop = new LinearLayout(this);
		LinearLayout.LayoutParams layouttop_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DimensUtils.get100dp(getApplicationContext()));
		layouttop.setLayoutParams(layouttop_params);
		layouttop.setOrientation(LinearLayout.HORIZONTAL);
		layouttop.setBackgroundColor(Color.parseColor("#f5f5f5"));
		layouttop.setGravity(Gravity.CENTER_VERTICAL);
		// 层中ImageView
		ImageView imageIcon = new ImageView(this);
		LinearLayout.LayoutParams imageIcon_params = new LinearLayout.LayoutParams(
				DimensUtils.get50dp(getApplicationContext()),
				DimensUtils.get50dp(getApplicationContext()));
		imageIcon_params.setMargins(DimensUtils.get15dp(getApplicationContext()),
				0, DimensUtils.get15dp(getApplicationContext()), 0);
		imageIcon.setLayoutParams(imageIcon_params);
		// 层中下各个控件容器
		LinearLayout layoutcount = new LinearLayout(this);
		LinearLayout.LayoutParams layoutcount_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutcount.setLayoutParams(layoutcount_params);
		layoutcount.setOrientation(LinearLayout.VERTICAL);
		layoutcount.setGravity(Gravity.CENTER_VERTICAL);
		// 显示用户名
		xylogin_username = new TextView(this);
		LinearLayout.LayoutParams xylogin_username_parmas = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		xylogin_username.setLayoutParams(xylogin_username_parmas);
		xylogin_username.setTextColor(0XFF535353);
		xylogin_username.setTextSize(15);
		// 显示账号
		TextView xylogin_username_top = new TextView(this);
		LinearLayout.LayoutParams xylogin_username_top_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				DimensUtils.get17dp(getApplicationContext()));
		xylogin_username_top_params.setMargins(0,
				DimensUtils.get10dp(getApplicationContext()), 0, 0);
		xylogin_username_top.setLayoutParams(xylogin_username_top_params);
		xylogin_username_top.setGravity(Gravity.CENTER);
		xylogin_username_top.setText("Accounts:"
				+ PreferenceUtils.getUid(this));
		xylogin_username_top.setTextSize(13);
		xylogin_username_top.setTextColor(0XFF979797);
		layoutcount.addView(xylogin_username);
		layoutcount.addView(xylogin_username_top);
		layouttop.addView(imageIcon);
		layouttop.addView(layoutcount);
		// =============================

		xylogin_history = new ListView(this);
		LinearLayout.LayoutParams historyListParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		xylogin_history.setLayoutParams(historyListParams);
		xylogin_history.setBackgroundColor(Color.WHITE);
		xylogin_history.setDivider(new ColorDrawable(Color.parseColor("#f5f5f5")));
		xylogin_history.setDividerHeight(1);
		// 没有记录时显示的控件，一句文字
		xylogin_show_nohistory = new TextView(this);
		LinearLayout.LayoutParams noData_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		noData_params.setMargins(
				0,
				0,
				0,
				DimensUtils.get60dp(XYLoginChangePass.this));
		noData_params.gravity = Gravity.CENTER;
		xylogin_show_nohistory.setLayoutParams(noData_params);
		xylogin_show_nohistory.setGravity(Gravity.CENTER);
		xylogin_show_nohistory.setText("No charge record");
		xylogin_show_nohistory.setTextColor(Color.parseColor("#808080"));
		xylogin_show_nohistory.setTextSize(18);
		// Starts hidden. Message 4 shows it and hides the list when no records or a failed result
		// arrive.
		xylogin_show_nohistory.setVisibility(View.GONE);

		historyLayout.addView(layouttop);
		historyLayout.addView(xylogin_history);
		historyLayout.addView(xylogin_show_nohistory);

		// One WebView serves both the help page (case 1) and the user center (case 3). initData
		// sets its settings and clients later.
		mWebView = new WebView(this);
		LinearLayout.LayoutParams mWebView_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mWebView.setLayoutParams(mWebView_params);
		// 总布局中添加头部控件
		mainlayout.addView(frameLayout);
		// 获取操作意图
		int show = getIntent().getIntExtra("com.xy.help.showwhere", 0);
		// 根据意图展示不同的View
		login_checkback.setImageDrawable(ImageUtils.newSelectorOneImag(
				getApplicationContext(), "com_xy_login_checkback"));
		// 0 shows the password form, 1 the help page, 2 the phone binding section, and 3 the user
		// center. Any other value leaves only the header on screen.
		switch (show)
		{

			// Drawables are set per case, so widgets of panels that are not shown never load their
			// images.
			case 0:
				xylogin_resetpass
						.setImageDrawable(ImageUtils
								.newSelector(
										getApplicationContext(),
										"com_xy_xylogin_account_setnewpassbutn",
										"com_xy_xylogin_account_setnewpassbutn_pressed",
										"com_xy_xylogin_account_setnewpassbutn_pressed",
										"com_xy_xylogin_account_setnewpassbutn_pressed"));
				// 设置输入内容的背景
				xylogin_oldpassword
						.setBackgroundDrawable(ImageUtils.newSelectorOneImag(
								getApplicationContext(),
								"com_xy_xylogin_account_editback"));
				xylogin_newpassword
						.setBackgroundDrawable(ImageUtils.newSelectorOneImag(
								getApplicationContext(),
								"com_xy_xylogin_account_editback"));
				xylogin_newpassword_to
						.setBackgroundDrawable(ImageUtils.newSelectorOneImag(
								getApplicationContext(),
								"com_xy_xylogin_account_editback"));
				// 设置标题
				title_text.setText("Cambiar Password");
				mainlayout.addView(linearLayout_pass);
				break;
			// The help page address is fixed and loaded immediately.
			case 1:// 如果是1则需显示帮助页面
				mainlayout.addView(mWebView);
				title_text.setText("Ayuda SampleGame");
				mWebView.loadUrl("http://www.samplegame.example/Ayuda/");
				break;
			// All drawables of the binding form are set here whichever subpanel ends up showing.
			case 2:
				mainlayout.addView(bundPhoneLayout);
				// 添加手机绑定页面下各个控件对应背景图片
				xylogin_setphonenumber
						.setImageDrawable(ImageUtils.newSelector(
								getApplicationContext(),
								"com_xy_xylogin_account_bind",
								"com_xy_xylogin_account_bind_pressed",
								"com_xy_xylogin_account_bind_pressed",
								"com_xy_xylogin_account_bind_pressed"));
				xylogin_phone_number
						.setBackgroundDrawable(ImageUtils.newSelectorOneImag(
								getApplicationContext(),
								"com_xy_xylogin_account_editback"));
				xylogin_phonecode
						.setBackgroundDrawable(ImageUtils.newSelectorOneImag(
								getApplicationContext(),
								"com_xy_xylogin_account_editback"));
				xylogin_get_newcode
						.setBackgroundDrawable(ImageUtils.newSelectorOneImag(
								getApplicationContext(),
								"com_xy_xylogin_yanzhengma"));
				// 读取手机号码
				String phonenumber = getIntent().getStringExtra(
						"bundle_phonenumber");
				// This local number from the "bundle_phonenumber" extra picks the subpanel: null
				// or empty shows the binding form, and anything else shows the summary with that
				// number. It shadows the field phonenumber, which is left at "" here.
				if (null == phonenumber || "".equals(phonenumber))
				{

					bundPhoneLayout.addView(noBundle);
					title_text.setText("Vincular Celular");
				}
				else
				{
					bundPhoneLayout.addView(isBundle);
					// 设置标题
					title_text.setText("Cuenta Segura");
					// 用户手机号码
					userPhone.setText("Numero Celular: " + phonenumber);
				}
				break;
			// The user center address comes from the server through getHistoryurl and is loaded
			// when message 5 arrives.
			case 3:// 显示用户中心
				mainlayout.addView(mWebView);
				title_text.setText("Centro Usuarios");
				getHistoryurl();
				break;
			default:
				break;

		}
	}

	// 控件事件初始化
	private void initListener()
	{
		// Only these four views receive clicks, and all of them land in onClick.
		xylogin_resetpass.setOnClickListener(this);
		login_checkback.setOnClickListener(this);
		xylogin_get_newcode.setOnClickListener(this);
		xylogin_setphonenumber.setOnClickListener(this);
	}

	@ Override
	public void onClick(View v)
	{
		if (v == xylogin_resetpass)
		{
			// Only the new password and its confirmation are checked locally: they must be equal
			// and non-empty. For example, "abc123" with "abc124" shows the toast. The old password
			// is sent exactly as typed, even when empty, and any length or character rule is left
			// to the server.
			String oldpass = xylogin_oldpassword.getText().toString();
			String newpass = xylogin_newpassword.getText().toString();
			String newpassto = xylogin_newpassword_to.getText().toString();
			// 如果本地匹配通过，请求修改
			// 字符串为空验证
			if (newpass.equals(newpassto) && newpass != null
					&& !"".equals(newpass))
			{
				changePass(oldpass, newpass, newpassto);
			}
			else
			{
				DialogUtils.showToast(getApplicationContext(),
						"New passwords are different or empty");
			}
		}
		else if (v == login_checkback)
		{
			finish();
		}
		else if (v == xylogin_get_newcode)
		{
			// An empty phone is refused here.
			String phone = xylogin_phone_number.getText().toString();
			if (phone != null && !"".equals(phone))
			{
				// Passing a null code makes changePhone ask for a verification code and post
				// message 2 instead of binding.
				changePhone(phone, null);
				// The countdown starts right away, before the server answers, and the button stays
				// disabled until a tick reaches 0 or endTimer runs.
				startTimer();
			}
			else
			{
				DialogUtils.showToast(getApplicationContext(),
						"Phone number can not be empty");
			}
		}
		else if (v == xylogin_setphonenumber)
		{// 验证码不得为空
			// Binding needs both the phone and the code to be non-empty. The non-empty code makes
			// changePhone post message 3.
			String phone = xylogin_phone_number.getText().toString();
			String code = xylogin_phonecode.getText().toString();
			if (!"".equals(phone) && !"".equals(code))
			{
				changePhone(phone, code);
			}
			else
			{
				DialogUtils
						.showToast(getApplicationContext(),
								"Phone number and verification code can not be empty");
			}
		}
	}

	// 修改密码
	private void changePass(final String oldpass, final String newpass,
			final String newpassto)
	{
		// Shows a loading dialog, then runs the blocking RPC on a new thread, reading uid and
		// token from preferences at call time. The result, possibly null, is posted as message 1.
		loadingDialog = DialogUtils
				.createLoadingDialog(XYLoginChangePass.this, "");
		loadingDialog.show();
		new Thread()
		{
			public void run()
			{
				String uid = PreferenceUtils
						.getUid(getApplicationContext());
				String token = PreferenceUtils
						.getToken(getApplicationContext());
				ChangePasswordBean cpb = new ChangePasswordBean(uid, oldpass,
						newpass, newpassto, token);
				RPCBean rpcBean = RPCService.getInstance()
						.changePassword(cpb);
				Message message = new Message();
				message.what = 1;
				message.obj = rpcBean;
				mHandler.sendMessage(message);
			};
		}.start();
	}

	// /绑定、重绑手机号码,多了个验证码，不得为空
	private void changePhone(final String phone, final String code)
	{
		// One method covers two server actions, both through boundMobile. With a null or empty
		// code it requests a code and posts message 2. With a code it binds the phone and posts
		// message 3.
		loadingDialog = DialogUtils
				.createLoadingDialog(XYLoginChangePass.this, "");
		loadingDialog.show();
		new Thread()
		{
			public void run()
			{
				String uid = PreferenceUtils
						.getUid(getApplicationContext());
				String token = PreferenceUtils
						.getToken(getApplicationContext());
				BoundMobileBean bmb = new BoundMobileBean(uid, phone, token,
						code);
				RPCBean rpcBean = RPCService.getInstance()
						.boundMobile(bmb);
				Message message = new Message();
				// The same emptiness test as in onClick decides the message code, so a code of ""
				// is treated like null.
				if (null != code && !"".equals(code))
				{
					// Stored before posting so the handler can show the bound number. The write
					// happens on this worker thread.
					phonenumber = phone;
					message.what = 3;
				}
				else
				{
					message.what = 2;
				}
				message.obj = rpcBean;
				mHandler.sendMessage(message);
			};
		}.start();
	}

	/**
	 * 获取用户中心页面地址
	 */
	private void getHistoryurl()
	{
		// Fetches the user center address for the stored uid and token on a worker thread.
		loadingDialog = DialogUtils
				.createLoadingDialog(XYLoginChangePass.this, "");
		loadingDialog.show();
		new Thread()
		{
			public void run()
			{
				ForumBean fb = new ForumBean();
				fb.setUid(PreferenceUtils.getUid(getApplicationContext()));
				fb.setToken(PreferenceUtils.getToken(getApplicationContext()));
				// history returns the address as a plain String, not an RPCBean. It is posted
				// unchanged as message 5.
				String url = RPCService.getInstance().history(fb);
				Message message = new Message();
				message.what = 5;
				message.obj = url;
				mHandler.sendMessage(message);
			};
		}.start();
	}

	// /获取充值记录列表
	private void getHistoryList()
	{
		// Fetches pay records for the stored uid and token. Message 4 turns them into list rows.
		loadingDialog = DialogUtils
				.createLoadingDialog(XYLoginChangePass.this, "");
		loadingDialog.show();
		new Thread()
		{
			public void run()
			{
				String uid = PreferenceUtils
						.getUid(getApplicationContext());
				String token = PreferenceUtils
						.getToken(getApplicationContext());
				GetPayLogBean gb = new GetPayLogBean(uid, token);
				// The bean, possibly null, goes to message 4, where a null or nonzero ret shows
				// the empty-state text.
				RPCBean rpcBean = RPCService.getInstance().getPayLog(gb);
				Message message = new Message();
				message.what = 4;
				message.obj = rpcBean;
				mHandler.sendMessage(message);
			};
		}.start();

	}

	private void initData()
	{
		// JavaScript is enabled, file access is disabled, zoom controls are shown, the layout is
		// single-column, the default text encoding is UTF-8, and the app cache is used with the
		// default cache mode.
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(true);

		webSettings.setSupportZoom(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			// Exposes this activity to page scripts under the name "java2js", on API 17 and above
			// only.
			mWebView.addJavascriptInterface(this, "java2js");
		}
		// WebViewClientXY keeps navigation inside this WebView and shows a spinner while pages
		// load. WebViewChromeClientXY defers to the default dialogs.
		mWebView.setWebViewClient(new WebViewClientXY());
		mWebView.setWebChromeClient(new WebViewChromeClientXY());
		// The list must exist before setAdapter, because the adapter's getCount reads its size.
		arrayList = new ArrayList< PayHistoryItemBean >();
		adapter = new PayHistoryListAdapter();
		xylogin_history.setAdapter(adapter);
		// 用户名设置
		String nick = PreferenceUtils
				.getNick(getApplicationContext());
		// Falls back to a fixed label when the stored nickname is null or empty.
		if (nick != null && !"".equals(nick))
		{
			xylogin_username.setText(PreferenceUtils.getNick(getApplicationContext()));
		}
		else
		{
			xylogin_username.setText("Nickname not set");
		}
	}

	/**
	 * 内部类
	 * 
	 */
	private class WebViewClientXY extends WebViewClient
	{

		/**
		 * A translucent, title-less dialog whose only content is the rotating image. It is shown
		 * when a page starts and cancelled when it finishes.
		 */
		private Dialog progressDialog;

		/**
		 * The constructor writes the outer fields spaceshipImage and ratateAnim, so creating
		 * another client would replace the spinner used by this one.
		 */
		public WebViewClientXY()
		{
			progressDialog = new Dialog(XYLoginChangePass.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			spaceshipImage = new ImageView(getApplicationContext());
			spaceshipImage.setImageBitmap(ResourceUtil.getBitmap(
					getApplicationContext(), "com_xy_xysdk_iv_bg"));
			spaceshipImage.setBackgroundDrawable(null);
			// Rotates from 0 to 360 degrees around the image center, one turn every 1500 ms at a
			// constant speed, repeating without end.
			ratateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			ratateAnim.setRepeatCount(Animation.INFINITE);
			ratateAnim.setDuration(1500);
			ratateAnim.setInterpolator(new LinearInterpolator());

			spaceshipImage.startAnimation(ratateAnim);

			progressDialog.setContentView(spaceshipImage);

		}

		/**
		 * Loads every followed link in this same WebView and returns true, so the system does not
		 * pass the URL to another app.
		 */
		@ Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			view.loadUrl(url);
			return true;
		}

		/**
		 * Each page start shows the spinner dialog and restarts the rotation. Any exception is
		 * swallowed, so page loading goes on without the spinner.
		 */
		@ Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			try
			{
				progressDialog.show();
				spaceshipImage.startAnimation(ratateAnim);

				WindowManager.LayoutParams lay = progressDialog.getWindow().getAttributes();

				// WindowManager.LayoutParams sizes are raw pixels, so the dialog window is 40 by
				// 40 pixels regardless of density.
				lay.width = 40;
				lay.height = 40;
				progressDialog.getWindow().setAttributes(lay);

			} catch (Exception e)
			{
			}
		}

		/**
		 * Closes the spinner when the page finishes loading. Exceptions are ignored, as in
		 * onPageStarted.
		 */
		@ Override
		public void onPageFinished(WebView view, String url)
		{

			super.onPageFinished(view, url);
			try
			{
				progressDialog.cancel();
			} catch (Exception e)
			{
			}
		}
	}

	/**
	 * 内部类
	 * 
	 */
	private class WebViewChromeClientXY extends WebChromeClient
	{

		/**
		 * Progress and title changes are ignored.
		 */
		@ Override
		public void onProgressChanged(WebView view, int newProgress)
		{
		}

		@ Override
		public void onReceivedTitle(WebView view, String title)
		{
		}

		/**
		 * Alerts, prompts and confirms fall through to the WebChromeClient defaults.
		 */
		@ Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result)
		{
			return super.onJsAlert(view, url, message, result);
		}

		@ Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result)
		{
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@ Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result)
		{
			return super.onJsConfirm(view, url, message, result);
		}
	}

	/**
	 * Caches the three TextViews of one list row. It is stored as the row's tag, so recycled rows
	 * skip building their views again.
	 */
	class ViewHolder
	{
		TextView success;
		TextView money;
		TextView date;
	}

	// 定时任务
	class MyTimerTask extends TimerTask
	{
		/**
		 * Runs on the Timer's own thread, so it only posts code 9. The handler does the view
		 * update on the UI thread.
		 */
		public void run()
		{
			mHandler.sendEmptyMessage(9);
		}
	}

	/**
	 * 开始定时任务
	 */
	private void startTimer()
	{// 开始任务前必须停止

		// Cancels any running timer and task first, so two countdowns never tick together and
		// speed up the count.
		if (null != timer)
		{
			timer.cancel();
		}

		if (null != timerTask)
		{
			timerTask.cancel();
		}
		// A new Timer is needed each time, because a cancelled Timer cannot schedule again.
		timer = new Timer();
		timerTask = new MyTimerTask();
		times = 60;
		// The first tick fires with no delay, then one every 1000 ms, until message 9 reaches 0 or
		// endTimer cancels the timer.
		timer.schedule(timerTask, 0, 1000);
		xylogin_get_newcode.setEnabled(false);
	}

	/**
	 * 停止定时任务
	 */
	private void endTimer()
	{
		// The null checks let this run before any timer exists. Cancelling an already cancelled
		// Timer or TimerTask has no further effect.
		if (null != timer)
		{
			timer.cancel();
		}
		if (null != timerTask)
		{
			timerTask.cancel();
		}
		// Re-enables and relabels the button in every case, so calls from messages 2, 3 and 9 all
		// leave it ready for a new request.
		xylogin_get_newcode.setEnabled(true);
		xylogin_get_newcode.setText("Get Code");
	}

	// 适配器
	class PayHistoryListAdapter extends BaseAdapter
	{
		@ Override
		public int getCount()
		{
			// The row count follows the current arrayList field.
			return arrayList.size();
		}

		/**
		 * getItem returns null and getItemId returns 0 for every position. getView binds rows
		 * straight from arrayList instead.
		 */
		@ Override
		public Object getItem(int position)
		{
			return null;
		}

		@ Override
		public long getItemId(int position)
		{
			return 0;
		}

		/**
		 * Row text is always "Successful recharge" followed by the amount and the date. Only the
		 * amount and the date change per position.
		 */
		@ Override
		public View getView(int position, View view, ViewGroup parent)
		{

			ViewHolder viewHolder = null;

			// Builds a new 50dp-high horizontal row of three texts only when no recycled view is
			// passed in.
			if (view == null)
			{
				viewHolder = new ViewHolder();

				LinearLayout main = new LinearLayout(XYLoginChangePass.this);
				AbsListView.LayoutParams mainparams = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						DimensUtils.get50dp(getApplicationContext()));
				main.setLayoutParams(mainparams);
				main.setGravity(Gravity.CENTER);

				TextView success = new TextView(XYLoginChangePass.this);
				LinearLayout.LayoutParams successparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				successparams.gravity = Gravity.CENTER;
				success.setLayoutParams(successparams);
				success.setText("Successful recharge");
				success.setTextColor(Color.parseColor("#808080"));
				success.setTextSize(17f);

				TextView money = new TextView(XYLoginChangePass.this);
				LinearLayout.LayoutParams moneyparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				moneyparams.setMargins(
						DimensUtils.get40dp(getApplicationContext()), 0,
						DimensUtils.get20dp(getApplicationContext()), 0);
				moneyparams.gravity = Gravity.CENTER;
				money.setLayoutParams(moneyparams);
				money.setTextColor(Color.parseColor("#808080"));
				money.setTextSize(17f);

				TextView date = new TextView(XYLoginChangePass.this);
				LinearLayout.LayoutParams dateparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				dateparams.setMargins(
						DimensUtils.get20dp(getApplicationContext()), 0, 0, 0);
				dateparams.gravity = Gravity.CENTER;
				date.setLayoutParams(dateparams);
				date.setTextColor(Color.parseColor("#aaaaaa"));
				date.setTextSize(17f);

				main.addView(success);
				main.addView(money);
				main.addView(date);
				view = main;

				viewHolder.success = success;
				viewHolder.money = money;
				viewHolder.date = date;

				view.setTag(viewHolder);
			}
			else
			{
				// A recycled row already carries its holder as the tag set when it was built.
				viewHolder = (ViewHolder) view.getTag();
			}
			// bean
			PayHistoryItemBean phb = arrayList.get(position);
			// 充值金额
			viewHolder.money.setText(phb.getMoney() + "yuan");
			// 时间戳
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			// The amount above is shown with "yuan" appended, for example "30" becomes "30yuan".
			// SimpleDateFormat.format treats the Long paytime as milliseconds since the epoch and
			// prints yyyy-MM-dd in the device's default time zone.
			String date = formatter.format(phb.getPaytime());
			viewHolder.date.setText(date);

			return view;
		}
	}
}
