/*
 * Builds the account screen for the logged-in user entirely in code: a header with a back button,
 * the nickname in an editable field, three rows that open XYLoginChangePass in different modes,
 * and an auto-login toggle. The order of calls matters: onCreateView makes an empty vertical root
 * and keeps the host activity, then onActivityCreated fills that root, wires the clicks and starts
 * loading account data. Network calls for account info and nickname changes run on plain threads,
 * using the uid and token from PreferenceUtils. Each thread posts its RPCBean to mHander with what
 * 4 or 3, and the handler updates the views and the stored nick. The auto-login flag lives in
 * PreferenceUtils: initView reads it and the toggle flips it.
 */
package com.xy.xypay.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xy.xypay.bean.ChangeNickBean;
import com.xy.xypay.bean.GetAccountInfoBean;
import com.xy.xypay.bean.RPCBean;
import com.xy.xypay.utils.DensityUtil;
import com.xy.xypay.utils.DialogUtils;
import com.xy.xypay.utils.DimensUtils;
import com.xy.xypay.utils.ImageUtils;
import com.xy.xypay.utils.PreferenceUtils;
import com.xy.xypay.utils.RPCService;
import com.xy.xypay.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every click itself: onClick compares the clicked view by identity against the fields
 * assigned in initView, so those fields must be set before any click can arrive.
 */
public class XYLoginAccountFragment extends Fragment implements View.OnClickListener{
	private LinearLayout view;
	private TextView xylogin_backgame;
	boolean edit = false;
	private TextView  xylogin_textmane, changeNick;
	private EditText login_username;
	private LinearLayout login_changpass,login_account_secrity,login_recharge_history,login_auto_login;
	private ImageView xylogin_usericon,xylogin_edit,xylogin_changepass_imag,xylogin_changephoneimag,
	xylogin_hostory,xylogin_setauto,xylogin_next_pass,xylogin_next_phone,xylogin_next_history,login_autologin;
	private LinearLayout xylogin_accounttop,xylogin_account_buttom;
	/**
	 * Host activity captured in onCreateView; the worker threads, the handler, the input-method
	 * calls and the back button's finish() all go through it.
	 */
	private Activity context;
	private TextView xylogin_hassetphone;
	private TextView autoshowtext;
	/**
	 * A new dialog is created on each nickname submit; it is dismissed either by the local
	 * rejection branch in onClick or by handler case 3 when the server replies.
	 */
	private Dialog loadingDialog;
	/**
	 * Last nickname accepted by the server, from account info (case 4) or a successful change
	 * (case 3); each time it is set, it is also written to PreferenceUtils.
	 */
	private String nick=null;
	/**
	 * Field text saved when edit mode opens, so a locally rejected nickname can be put back.
	 */
	private String usernametitle="";
	/**
	 * Phone value from account info, passed to the phone-binding row; it stays null until a case 4
	 * reply succeeds.
	 */
	private String phonenumber;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Root column that initView later fills; it is empty when returned, so nothing shows until
		// onActivityCreated runs.
		view = new LinearLayout(getActivity()
				.getApplicationContext());
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(Color.WHITE);
		// Stored before onActivityCreated, so initView, the listeners and the worker threads can
		// all use it.
		context=getActivity();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// initView must run first: initListener attaches to views it creates, and the account-info
		// reply writes into its text fields, so they must exist before the worker thread posts.
		super.onActivityCreated(savedInstanceState);
		initView();
		initListener();
		initData();
	}
	
	public void initData(){
		// The account-info call runs off the main thread; its result reaches the UI only through
		// mHander.
		Thread thread = new Thread(){
			public void run() {
				GetAccountInfoBean accountInfoRequest = new GetAccountInfoBean();
				// context is kept from onCreateView, so a fragment detached by now still reads
				// the preferences.
				accountInfoRequest.setUid(PreferenceUtils.getUid(context.getApplicationContext()));
				accountInfoRequest.setToken(PreferenceUtils.getToken(context.getApplicationContext()));
				// The RPC returns its response directly, so this worker thread waits for it; a
				// null or non-zero ret is left for the handler to ignore.
				RPCBean rpcBeanResponse = RPCService.getInstance().getAccountInfo(accountInfoRequest);
				Message msg = new Message();
				// what 4 selects the account-info branch of mHander; 3 is used by changeNick.
				msg.what = 4;
				msg.obj = rpcBeanResponse;
				// The Handler was built with the no-arg constructor while this fragment was being
				// constructed, so handleMessage runs on that thread's looper and not on this
				// worker.
				mHander.sendMessage(msg);
			}
		};
		thread.start();
	}
	
	/**
	 * Dispatches on msg.what: 4 fills the screen from account info, 3 ends a nickname change; any
	 * other value is ignored.
	 */
	private Handler mHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
                switch(msg.what){                       
                        case 4:
                            RPCBean bean = (RPCBean)msg.obj;
                           	// Only ret 0 counts as success; on a null bean or any other ret
                           	// nothing changes, and the initial texts and the unbound phone badge
                           	// stay.
                           	if(bean != null && bean.getRet() == 0){
                           			// getString and getInt below throw JSONException on a missing
                           			// key, which the catch absorbs; fields updated before the
                           			// failing read keep their new values.
                           			JSONObject jsonObject = (JSONObject) bean.getData();
                           			try {
                           				// Replaces the initial "X1" label with "Usuario: " plus
                           				// the username kept in preferences, not a value from this
                           				// reply.
                           				xylogin_textmane.setText("Usuario: "+PreferenceUtils.getUserName(getActivity().getApplicationContext()));
									
                           				nick = jsonObject.getString("nick"); 
                           				if(nick != null && !"".equals(nick)){
                           					login_username.setText(nick);
                           				}else{
                           					login_username.setText("c3");
                           				}
                           				PreferenceUtils.setNick(getActivity().getApplicationContext(), nick);
                           				phonenumber = jsonObject.getString("phone");
                           				// bundle 1 shows "Confirmed" and clears the badge image;
                           				// any other value, such as 0, clears the text and restores
                           				// the com_xy_phonesettext badge set in initView.
                           				if(jsonObject.getInt("bundle") == 1){
                           					xylogin_hassetphone.setText("Confirmed");
                           					xylogin_hassetphone.setBackgroundDrawable(null);
                           				}else{
                           					xylogin_hassetphone.setText("");
                           					xylogin_hassetphone.setBackgroundDrawable(ImageUtils.newSelectorOneImag(context, "com_xy_phonesettext"));
                           				}
											
                           			} catch (JSONException e) {
														e.printStackTrace();
                           			}catch (Exception e2) {
                           					e2.printStackTrace();
                           			}
                           	}								
                          	break;
                        // Reply to changeNick; the dialog opened in onClick is closed first,
                        // whatever the outcome.
                        case 3:
                            if(loadingDialog != null && loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            RPCBean rpcBean2 = (RPCBean) msg.obj;
                        	if(rpcBean2 != null && rpcBean2.getRet() == 0){
				                    // On success the stored nick is read from the field when the
				                    // reply arrives, not from the value sent; the field was made
				                    // non-focusable at submit, so it normally still holds the sent
				                    // text.
				                    nick = login_username.getText().toString();
				                    PreferenceUtils.setNick(context.getApplicationContext(), nick);
                        	}else{
                        		 // A failed reply shows the server's message; no reply at all
                        		 // shows "c1". In both cases nick and the preference keep their
                        		 // old values.
                        		 if(rpcBean2 != null){
                        			 DialogUtils.showToast(context.getApplicationContext(),rpcBean2.getMsg());
                        		 }else{
                        			 DialogUtils.showToast(context.getApplicationContext(),"c1");
                        		 }
                        	}                        	
                        	break;
                }               
        }
	};
	/**
	 * Builds the view tree: a 53dp orange header above a ScrollView holding the content column.
	 * The column holds the icon and name block, a two-row card, the user-center row and the
	 * auto-login block, and a bottom text block follows it. The fields assigned here are the ones
	 * onClick, initListener and the handler use.
	 */
	private void initView(){
		FrameLayout frameLayout = new FrameLayout(getActivity());
		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensUtils.get53dp(getActivity()));
		frameLayout.setLayoutParams(params);
		frameLayout.setBackgroundColor(0xFFFF9320);
		TextView title_text = new TextView(getActivity());
		FrameLayout.LayoutParams paramsF = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		params.gravity=Gravity.CENTER_HORIZONTAL;
		title_text.setText("Tu Cuenta");
		title_text.setTextColor(Color.WHITE);
		title_text.setTextSize(17);
		title_text.setGravity(Gravity.CENTER);
		title_text.setLayoutParams(paramsF);
		//图标
		xylogin_backgame = new TextView(getActivity());
		// 88dp by 30dp, pinned to the header's right edge with a 13dp margin and centred
		// vertically.
		FrameLayout.LayoutParams paramsF1 = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 88),DimensUtils.get30dp(getActivity()));
		paramsF1.gravity=Gravity.RIGHT|Gravity.CENTER_VERTICAL;
		paramsF1.setMargins(0, 0, DensityUtil.dip2px(context,13), 0);
		xylogin_backgame.setLayoutParams(paramsF1);
				
		//添加
		frameLayout.addView(title_text);
		frameLayout.addView(xylogin_backgame);
		
		//scrollview
		ScrollView scrollView  = new ScrollView(getActivity());
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
     scrollView.setLayoutParams(params1);
     
     LinearLayout allTop = new LinearLayout(getActivity());

     LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
     allTop.setLayoutParams(params2);
     allTop.setOrientation(LinearLayout.VERTICAL);
     // The ScrollView has a single child, allTop, which holds both the padded content column and
     // the bottom text block.
     scrollView.addView(allTop);
     
     view.setBackgroundColor(Color.WHITE);
     LinearLayout layoutsc = new LinearLayout(getActivity());
     layoutsc.setPadding(DimensUtils.get17dp(getActivity()), 0, DimensUtils.get17dp(getActivity()), 0);
     layoutsc.setOrientation(LinearLayout.VERTICAL);
     layoutsc.setBackgroundColor(Color.WHITE);
     allTop.addView(layoutsc);
		//第一个
		LinearLayout layouttop = new LinearLayout(getActivity());
		// Fixed 118dp block holding the user icon and, to its right, the name row over the
		// username label.
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 118));
		layouttop.setLayoutParams(params3);
		layouttop.setGravity(Gravity.CENTER_VERTICAL);
		layouttop.setOrientation(LinearLayout.HORIZONTAL);
		layouttop.setPadding(DimensUtils.get10dp(getActivity()), 0, 0, 0);
		xylogin_usericon= new ImageView(getActivity());
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 63),DensityUtil.dip2px(context, 63));
		xylogin_usericon.setLayoutParams(params4);
		
		LinearLayout layoutAccout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params5.setMargins(DimensUtils.get10dp(getActivity()), 0, 0,0);
		layoutAccout.setLayoutParams(params5);
		layoutAccout.setGravity(Gravity.CENTER_VERTICAL);
		layoutAccout.setOrientation(LinearLayout.VERTICAL);
		
		xylogin_textmane = new TextView(getActivity());
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params6.setMargins(0, 0,0, 0);
		xylogin_textmane.setLayoutParams(params6);		
		xylogin_textmane.setGravity(Gravity.CENTER);
		xylogin_textmane.setTextColor(0xFF979797);
		// Initial text only; a successful account-info reply overwrites it.
		xylogin_textmane.setText("X1");
		xylogin_textmane.setTextSize(15);
		xylogin_textmane.setPadding(0, 0,DimensUtils.get5dp(getActivity()), 0);//设置间距
				
		LinearLayout layout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params7.setMargins(0,0,0,0);
		layout.setLayoutParams(params7);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// Shows the nickname. With its background removed and focus turned off later in this
		// method, it reads as plain text until edit mode turns it into an input.
		login_username = new EditText(getActivity());
		LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params8.gravity=Gravity.BOTTOM;
		login_username.setLayoutParams(params8);
		login_username.setBackgroundDrawable(null);
		login_username.setMinWidth(DensityUtil.dip2px(context, 120));
		login_username.setMaxHeight(DimensUtils.get30dp(getActivity()));
		login_username.setSingleLine();
		login_username.setText("X2");
		login_username.setIncludeFontPadding(true);
		login_username.setPadding(0, 0,0, 0);
		login_username.setGravity(Gravity.LEFT);
		login_username.setTextSize(20);
		
		xylogin_edit=new ImageView(getActivity());
    
    LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(DimensUtils.get30dp(context),DimensUtils.get30dp(context));
    params9.setMargins(DimensUtils.get15dp(getActivity()), 0, 0,0);
    xylogin_edit.setLayoutParams(params9);
    
    // Confirm button for a nickname edit. GONE, not INVISIBLE, so it takes no room until the edit
    // icon is tapped and the two swap visibility.
    changeNick=new TextView(getActivity());
    
    LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams(DimensUtils.get30dp(context),DimensUtils.get30dp(context));
    params10.setMargins(DimensUtils.get15dp(getActivity()), 0, 0,0);
    params10.weight=0;
    changeNick.setLayoutParams(params10);
    changeNick.setGravity(Gravity.CENTER);
    changeNick.setVisibility(View.GONE);
    
    layout.addView(login_username);
    layout.addView(xylogin_edit);
    layout.addView(changeNick);
    layoutAccout.addView(layout);
    layoutAccout.addView(xylogin_textmane);
	
		
		layouttop.addView(xylogin_usericon);
		layouttop.addView(layoutAccout);
		//第二个
		xylogin_accounttop = new LinearLayout(getActivity());
		// Fixed 93dp card. Its two rows both use MATCH_PARENT height with weight 1, so they share
		// the height equally, about 46.5dp each.
		LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(getActivity(), 93));
		xylogin_accounttop.setLayoutParams(params11);
		xylogin_accounttop.setOrientation(LinearLayout.VERTICAL);
		//添加两个项目
		login_changpass = new LinearLayout(getActivity());
		LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		params12.weight=1;
		login_changpass.setLayoutParams(params12);
		login_changpass.setOrientation(LinearLayout.HORIZONTAL);
		login_changpass.setGravity(Gravity.CENTER_VERTICAL);
		xylogin_changepass_imag = new ImageView(getActivity());
		LinearLayout.LayoutParams params13 = new LinearLayout.LayoutParams(DimensUtils.get33dp(getActivity()),DimensUtils.get33dp(getActivity()));
		params13.setMargins(DimensUtils.get15dp(getActivity()), 0, 0, 0);
		xylogin_changepass_imag.setLayoutParams(params13);
		TextView changePassText = new TextView(getActivity());
		LinearLayout.LayoutParams params14 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params14.setMargins(DimensUtils.get15dp(getActivity()), 0, 0, 0);
		// Weight 1 lets the label take the spare width, so the arrow image is pushed to the row's
		// right edge; the other rows repeat this pattern.
		params14.weight=1;
		changePassText.setLayoutParams(params14);
		changePassText.setText("Cambiar Password");
		changePassText.setTextColor(0xFF6E6E6E);
		changePassText.setTextSize(17);
		xylogin_next_pass = new ImageView(getActivity());
		LinearLayout.LayoutParams params15 = new LinearLayout.LayoutParams(DimensUtils.get33dp(getActivity()),DimensUtils.get33dp(getActivity()));
		params15.weight=0;
		xylogin_next_pass.setLayoutParams(params15);
		
		login_changpass.addView(xylogin_changepass_imag);
		login_changpass.addView(changePassText);
		login_changpass.addView(xylogin_next_pass);
		
		//项目2
		login_account_secrity = new LinearLayout(getActivity());
		LinearLayout.LayoutParams params16 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		params16.weight=1;
		login_account_secrity.setLayoutParams(params16);
		login_account_secrity.setOrientation(LinearLayout.HORIZONTAL);
		login_account_secrity.setGravity(Gravity.CENTER_VERTICAL);
		xylogin_changephoneimag = new ImageView(getActivity());
		LinearLayout.LayoutParams params17 = new LinearLayout.LayoutParams(DimensUtils.get33dp(getActivity()),DimensUtils.get33dp(getActivity()));
		params17.setMargins(DimensUtils.get15dp(getActivity()), 0, 0, 0);
		xylogin_changephoneimag.setLayoutParams(params17);
		TextView changphone = new TextView(getActivity());
		LinearLayout.LayoutParams params18 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params18.setMargins(DimensUtils.get15dp(getActivity()), 0, 0, 0);
		params18.weight=1;
		changphone.setLayoutParams(params18);
		changphone.setText("Vincular Celular");
		changphone.setTextColor(0xFF6E6E6E);
		changphone.setTextSize(17);
		// Phone badge, 50dp by 18dp, placed between the label and the arrow; initView gives it the
		// unbound image, and case 4 changes it when the phone is bound.
		xylogin_hassetphone = new TextView(getActivity());
		LinearLayout.LayoutParams params19 = new LinearLayout.LayoutParams(DimensUtils.get50dp(context),DensityUtil.dip2px(context, 18));
		params19.setMargins(0, 0, 0, 0);
		params19.weight=0;		
		xylogin_hassetphone.setLayoutParams(params19);
		
		xylogin_next_phone = new ImageView(getActivity());
		LinearLayout.LayoutParams params20 = new LinearLayout.LayoutParams(DimensUtils.get33dp(getActivity()),DimensUtils.get33dp(getActivity()));
		params20.weight=0;
		xylogin_next_phone.setLayoutParams(params20);
		
		login_account_secrity.addView(xylogin_changephoneimag);
		login_account_secrity.addView(changphone);
		login_account_secrity.addView(xylogin_hassetphone);
		login_account_secrity.addView(xylogin_next_phone);
		
		xylogin_accounttop.addView(login_changpass);
		xylogin_accounttop.addView(login_account_secrity);
		
		//第三个
		login_recharge_history = new LinearLayout(getActivity());
		// 48dp row with an 8dp gap above, separated from the card above.
		LinearLayout.LayoutParams params21 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 48));
		params21.gravity=Gravity.CENTER_VERTICAL;
		params21.setMargins(0, DimensUtils.get8dp(getActivity()), 0, 0);
		login_recharge_history.setLayoutParams(params21);
		login_recharge_history.setOrientation(LinearLayout.HORIZONTAL);
		login_recharge_history.setGravity(Gravity.CENTER_VERTICAL);
		
		xylogin_hostory = new ImageView(getActivity());
		LinearLayout.LayoutParams params22 = new LinearLayout.LayoutParams(DimensUtils.get33dp(getActivity()),DimensUtils.get33dp(getActivity()));
		params22.setMargins(DimensUtils.get15dp(getActivity()), 0, 0, 0);
		xylogin_hostory.setLayoutParams(params22);
		
		TextView checkhistory = new TextView(getActivity());
		LinearLayout.LayoutParams params23 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params23.setMargins(DimensUtils.get15dp(getActivity()), 0, 0, 0);
		params23.weight=1;
		checkhistory.setLayoutParams(params23);
		checkhistory.setText("Centro Usuarios");
		checkhistory.setTextColor(0xFF6E6E6E);
		checkhistory.setTextSize(17);
		
		xylogin_next_history = new ImageView(getActivity());
		LinearLayout.LayoutParams params24 = new LinearLayout.LayoutParams(DimensUtils.get33dp(getActivity()),DimensUtils.get33dp(getActivity()));
		params24.weight=0;
		xylogin_next_history.setLayoutParams(params24);
		
		login_recharge_history.addView(xylogin_hostory);
		login_recharge_history.addView(checkhistory);
		login_recharge_history.addView(xylogin_next_history);
		
				//第四个项目自动登陆
		xylogin_account_buttom = new LinearLayout(getActivity());
		LinearLayout.LayoutParams params25 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(getActivity(), 87));
		params25.gravity=Gravity.CENTER_VERTICAL;
		params25.setMargins(0, DimensUtils.get8dp(getActivity()), 0, DimensUtils.get20dp(getActivity()));
		xylogin_account_buttom.setLayoutParams(params25);
		xylogin_account_buttom.setGravity(Gravity.CENTER);
		xylogin_account_buttom.setOrientation(LinearLayout.VERTICAL);
		
		login_auto_login = new LinearLayout(getActivity());
		LinearLayout.LayoutParams params26 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DimensUtils.get40dp(getActivity()));
		params26.gravity=Gravity.CENTER_VERTICAL;
		params26.setMargins(0, 0, 0, 0);
		login_auto_login.setLayoutParams(params26);
		login_auto_login.setOrientation(LinearLayout.HORIZONTAL);
		login_auto_login.setGravity(Gravity.CENTER_VERTICAL);
		xylogin_setauto = new ImageView(getActivity());
		LinearLayout.LayoutParams params27 = new LinearLayout.LayoutParams(DimensUtils.get33dp(getActivity()),DimensUtils.get33dp(getActivity()));
		params27.setMargins(DimensUtils.get15dp(getActivity()), 0, 0, 0);
		xylogin_setauto.setLayoutParams(params27);
		
		TextView autologintext = new TextView(getActivity());
		LinearLayout.LayoutParams params28 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params28.setMargins(DimensUtils.get15dp(getActivity()), 0, 0, 0);
		params28.weight=1;
		autologintext.setLayoutParams(params28);
		autologintext.setText("Sesion Automatica");
		autologintext.setTextColor(0xFF6E6E6E);
		autologintext.setTextSize(17);
		
		// Auto-login toggle. It is the only clickable part of this block, and its background image
		// shows the current state.
		login_autologin = new ImageView(getActivity());
		LinearLayout.LayoutParams params29 = new LinearLayout.LayoutParams(DimensUtils.get50dp(getActivity()),DensityUtil.dip2px(getActivity(), 22));
		params29.setMargins(0, 0, DimensUtils.get15dp(getActivity()), 0);
		params29.weight=0;
		login_autologin.setLayoutParams(params29);
		
		
		login_auto_login.addView(xylogin_setauto);		
		login_auto_login.addView(autologintext);
		login_auto_login.addView(login_autologin);
		
		// The "X3" text set below is always replaced before display, by one of the two hints
		// chosen from the auto-login flag.
		autoshowtext   = new TextView(getActivity());
		LinearLayout.LayoutParams params30 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params30.setMargins(DimensUtils.get5dp(getActivity()), DimensUtils.get5dp(getActivity()), 0, 0);
		params30.weight=0;
		autoshowtext.setLayoutParams(params30);
		autoshowtext.setText("X3");
		autoshowtext.setTextColor(0xFF9D9D9D);	
		autoshowtext.setTextSize(14);
		
		xylogin_account_buttom.addView(login_auto_login);		
		xylogin_account_buttom.addView(autoshowtext);
		//添加界面
		layoutsc.addView(layouttop);
		layoutsc.addView(xylogin_accounttop);
		layoutsc.addView(login_recharge_history);
		layoutsc.addView(xylogin_account_buttom);
		
		
		 LinearLayout showbottomText = new LinearLayout(getActivity());
	     LinearLayout.LayoutParams params31 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	     showbottomText.setLayoutParams(params31);
	     showbottomText.setOrientation(LinearLayout.VERTICAL);
			showbottomText.setGravity(Gravity.TOP);
			
			TextView textView = new TextView(getActivity());

	        LinearLayout.LayoutParams params32 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        params32.setMargins(0,DimensUtils.get15dp(getActivity()), 0, 0);
	        textView.setLayoutParams(params32);
	        textView.setText("Version : 1.0.2 editada por [ORION]");//这里显示SDK版本号
	        textView.setGravity(Gravity.CENTER);
	        textView.setTextSize(14);
	        textView.setTextColor(0xFF9D9D9D);
	        
	        
	        TextView textView2 = new TextView(getActivity());

	        LinearLayout.LayoutParams params33 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        params33.setMargins(0, DimensUtils.get10dp(getActivity()), 0, 0);
	        textView2.setLayoutParams(params33);
	        // Holds no text but keeps its 40dp bottom padding, which leaves empty space at the end
	        // of the scrolling content.
	        textView2.setText("");
	        textView2.setGravity(Gravity.CENTER);
	        textView2.setTextSize(18);
	        textView2.setTextColor(0xFFFA6A00);
	        textView2.setPadding(0,0,0,DimensUtils.get40dp(getActivity()));
	      
	        showbottomText.addView(textView);
	        showbottomText.addView(textView2);
	        allTop.addView(showbottomText);
	        
		// The header is added before the ScrollView, so it stays fixed while only the content
		// below it scrolls.
		view.addView(frameLayout);
		view.addView(scrollView);
		
		// Focus is off so taps on the name don't open the keyboard; the edit branch of onClick
		// turns it back on.
		login_username.setFocusable(false);
		login_username.setFocusableInTouchMode(false);
		
		// Same flag and the same two images that the toggle branch of onClick flips, so the screen
		// opens in the stored state; the hint texts here differ from the ones onClick sets.
		if(PreferenceUtils.getLoding(getActivity().getApplicationContext())){
				Drawable drawable  =  ImageUtils.newSelectorOneImag(getActivity().getApplicationContext(), "com_xy_xylogin_autologin_checked");
				login_autologin.setBackgroundDrawable(drawable);
			
				autoshowtext.setText("Recordar cuenta automáticamente al cerrar o cambiar de servidor.");
			}else{
				Drawable drawable  =  ImageUtils.newSelectorOneImag(getActivity().getApplicationContext(), "com_xy_xylogin_autologin_normal");
				login_autologin.setBackgroundDrawable(drawable);
				autoshowtext.setText("Abrir automáticamente el inicio de sesion más reciente en el juego");
			}
		
		Context appContext=getActivity().getApplicationContext();
		// Default is the unbound badge image; a case 4 reply with bundle 1 removes it.
		xylogin_hassetphone.setBackgroundDrawable(ImageUtils.newSelectorOneImag(appContext, "com_xy_phonesettext"));
		xylogin_backgame.setBackgroundDrawable(ImageUtils.newSelector(context.getApplicationContext(),"com_xy_xylogin_backbutn", "com_xy_xylogin_backbutn_pressed", "com_xy_xylogin_backbutn_pressed", "com_xy_xylogin_backbutn_pressed"));
		changeNick.setBackgroundDrawable(ImageUtils.newSelectorOneImag(appContext, "com_xy_login_changename"));		
		xylogin_usericon.setImageDrawable(ImageUtils.newSelectorOneImag(appContext, "com_xy_xylogin_usericon"));
		xylogin_edit.setImageDrawable(ImageUtils.newSelectorOneImag(appContext, "com_xy_xylogin_account_editname"));		
		xylogin_changepass_imag.setImageDrawable(ImageUtils.newSelectorOneImag(appContext, "com_xy_xylogin_changepass_imag"));
		xylogin_changephoneimag.setImageDrawable(ImageUtils.newSelectorOneImag(appContext, "com_xy_xylogin_accountsafe_imag"));
		xylogin_hostory.setImageDrawable(ImageUtils.newSelectorOneImag(appContext, "com_xy_xylogin_history_imag"));
		xylogin_setauto.setImageDrawable(ImageUtils.newSelectorOneImag(appContext, "com_xy_xylogin_auto_login_image"));		
		xylogin_next_pass.setImageDrawable(ImageUtils.newSelectorOneImag(appContext, "com_xy_xylogin_next_imag"));
		xylogin_next_phone.setImageDrawable(ImageUtils.newSelectorOneImag(appContext, "com_xy_xylogin_next_imag"));
		xylogin_next_history.setImageDrawable(ImageUtils.newSelectorOneImag(appContext, "com_xy_xylogin_next_imag"));
		
		// The card, the user-center row and the auto-login block each get their own background
		// image, which gives them their framed look.
		xylogin_accounttop.setBackgroundDrawable(ImageUtils.newSelectorOneImag(appContext, "com_xy_xylogin_account_1"));
		login_recharge_history.setBackgroundDrawable(ImageUtils.newSelectorOneImag(appContext, "com_xy_xylogin_account_2"));
		xylogin_account_buttom.setBackgroundDrawable(ImageUtils.newSelectorOneImag(appContext, "com_xy_xylogin_account_3"));
		
	}
	/**
	 * Seven views take clicks. The icons and labels inside the rows are not registered, but taps
	 * on them reach the row, since the row is the registered view; in the auto-login block only
	 * the toggle image is registered.
	 */
	private void initListener(){
		xylogin_backgame.setOnClickListener(this);
		xylogin_edit.setOnClickListener(this);
		changeNick.setOnClickListener(this);
		login_changpass.setOnClickListener(this);
		login_account_secrity.setOnClickListener(this);
		login_recharge_history.setOnClickListener(this);
		login_autologin.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
	    // Checked before any view match, so a tap that comes too soon after the last one is
	    // rejected with a toast, even on the back button.
	    if (StringUtils.isFastDoubleClick()) {
	        DialogUtils.showToast(getActivity().getApplicationContext(), "Kiss your hand speed fast! ! ! ! !");
	    } else if (v == xylogin_backgame) {
	        	// Ends the whole host activity, not just this fragment.
	        	context.finish();
	        } else if (v == xylogin_edit) {
	        	changeNick.setVisibility(View.VISIBLE);
	        	xylogin_edit.setVisibility(View.GONE);
	            login_username.setFocusableInTouchMode(true);
	            login_username.setFocusable(true);
	            login_username.requestFocus();
	            // Saves the current name and empties the field for new input; if the input is
	            // rejected, the saved name is put back.
	            usernametitle = login_username.getText().toString();
	            login_username.setText("");
	            login_username.setBackgroundColor(0xFFF5F5F5);
	            // Called after requestFocus so the soft keyboard opens for this field.
	            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.showSoftInput(login_username, 0);
	        } else if (v == changeNick) {
	            // The dialog shows before validation. The rejection branch closes it at once, and
	            // a valid submit leaves it open for handler case 3.
	            loadingDialog = DialogUtils.createLoadingDialog(context, "");
	            loadingDialog.show();
	            String nick = login_username.getText().toString();
	            // Example: "abc" is sent, while "" or "new name" (which contains a space) is
	            // rejected; only the space character is checked.
	            if(!nick.equals("") && !nick.contains(" ")){
	            	changeNick(nick);
	            }else{
		            login_username.setText(usernametitle);
		            DialogUtils.showToast(context, "Username can not be empty or contain spaces");
	                if(loadingDialog != null && loadingDialog.isShowing()){
	                    loadingDialog.dismiss();
	                }
	            }
	            // Runs after either outcome and leaves edit mode at once. After a valid submit the
	            // field keeps the typed text while the request runs.
	            login_username.setFocusable(false);
	            login_username.setFocusableInTouchMode(false);
	            login_username.setBackgroundColor(Color.WHITE);
	            try {
	            	InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					// getCurrentFocus() can return null when no view has focus; the catch absorbs
					// the resulting exception so the mode switch below still runs.
					imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception e) {
						e.printStackTrace();
				}
	            changeNick.setVisibility(View.GONE);
	        	xylogin_edit.setVisibility(View.VISIBLE);
	        } else if(v == login_changpass){
	        	
	        	// All three rows open the same activity; the integer under "com.xy.help.showwhere"
	        	// differs per row: 0 here, 2 for the phone row, 3 for user center.
	        	Intent intent = new Intent(getActivity().getApplicationContext(),XYLoginChangePass.class);
	        	intent.putExtra("com.xy.help.showwhere", 0);
	        	startActivity(intent);
	        }else if(v == login_account_secrity){
	        	Intent intent = new Intent(getActivity().getApplicationContext(),XYLoginChangePass.class);
	        	intent.putExtra("com.xy.help.showwhere", 2);
	        	// May be null if account info hasn't loaded or failed, because phonenumber is set
	        	// only by a successful case 4 reply.
	        	intent.putExtra("bundle_phonenumber", phonenumber);
	        	startActivity(intent);
	        }else if(v == login_recharge_history){
	        	Intent intent = new Intent(getActivity().getApplicationContext(),XYLoginChangePass.class);
	        	intent.putExtra("com.xy.help.showwhere", 3);
	        	startActivity(intent);
	        }else if(v == login_autologin){
	        	// Flips the stored flag and updates the image and hint to match; the hint texts
	        	// used here differ from those set in initView.
	        	if(PreferenceUtils.getLoding(getActivity().getApplicationContext())){
	    			PreferenceUtils.setLoding(getActivity().getApplicationContext(), false);
	    			autoshowtext.setText("Abrir automáticamente la ultima cuenta logeada.");
	    			login_autologin.setBackgroundDrawable(ImageUtils.newSelectorOneImag(context.getApplicationContext(), "com_xy_xylogin_autologin_normal"));
	    		}else{
	    			PreferenceUtils.setLoding(getActivity().getApplicationContext(), true);
	    			login_autologin.setBackgroundDrawable(ImageUtils.newSelectorOneImag(context.getApplicationContext(), "com_xy_xylogin_autologin_checked"));
	    			autoshowtext.setText("Recordar cuenta automáticamente");
	    		}
	        }
	}
	
	/**
	 * Sends the nickname change on a new thread, reading the uid and token from preferences at
	 * send time. The result comes back as what 3, and each valid confirm tap starts its own
	 * thread.
	 */
	private void changeNick(final String nick){
		new Thread(){
			public void run() {
				String uid = PreferenceUtils.getUid(context.getApplicationContext());
				String token = PreferenceUtils.getToken(context.getApplicationContext());
				ChangeNickBean changeNickBean = new ChangeNickBean(uid, nick, token);
		    	// The RPC returns its response directly on this thread; a null result is handled
		    	// by case 3 as "no reply".
		    	RPCBean bean = RPCService.getInstance().changeNick(changeNickBean);
                Message msg = new Message();
                msg.what = 3;
                msg.obj = bean;
                mHander.sendMessage(msg);		 
			};
		}.start();
	}
}
