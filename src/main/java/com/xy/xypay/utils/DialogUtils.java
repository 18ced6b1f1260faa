/*
 * Builds the SDK's toasts and dialogs in code, with no layout XML: a plain toast, a styled toast,
 * a spinning loading dialog, two payment-exit dialogs and an exit dialog that shows an ad. Each
 * dialog builder lays out its views by hand, sizes them through DimensUtils, loads images by
 * resource name through ResourceUtil and ImageUtils, and returns the Dialog without showing it, so
 * the caller decides when it appears. The two toast helpers keep their last Toast in static fields
 * that every caller shares. Button handlers dismiss the dialog and then report to an XYPayCallback
 * or an XYLogoutCallback, and the payment dialogs also finish the hosting Activity.
 */
package com.xy.xypay.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.xy.xypay.activity.XYLoginAccountActivity;
import com.xy.xypay.bean.ADImageBean;
import com.xy.xypay.bean.LogoutResult;
import com.xy.xypay.inters.XYLogoutCallback;
import com.xy.xypay.inters.XYPayCallback;
import com.xy.xypay.service.FloatingWindow;

import java.util.List;

public class DialogUtils {

	/**
	 * Holds the last plain toast so the next showToast call can cancel it first. Rapid calls
	 * therefore replace the message on screen instead of queueing one toast after another.
	 */
	private static Toast mToast;
	/**
	 * Holds the styled toast from showCustomToast. It is separate from mToast, so the two kinds of
	 * toast never cancel each other.
	 */
	private static Toast toast;
	public static void showToast(Context context, String info) {
		if (mToast != null)
			mToast.cancel();
		mToast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
		mToast.show();
	}
	
	public static void showCustomToast(final Context context, String info) {
		TextView tv = null;
		// tv is a fresh local that starts as null, so this branch runs on every call. Each call
		// builds a new layout, TextView and Toast and replaces the shared field.
		if (toast == null || tv == null) {
			LinearLayout view = new LinearLayout(context.getApplicationContext());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
			tv = new TextView(context);
			view.setBackgroundDrawable(ImageUtils.newSelectorOneImag(context.getApplicationContext(), "com_xy_xysdk_dialog_bg"));
			tv.setTextColor(Color.parseColor("#ff0000"));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(30);
			view.addView(tv);
			toast = new Toast(context.getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(view);
		}

		// The text is set after the view is built, so the toast always shows the info from this
		// call, in large centred text on the dialog background.
		tv.setText(info);
		toast.show();
	}

	/**
	 * Builds a fullscreen translucent dialog with an image that spins about its centre and a tip
	 * line below it. The dialog is cancelable, so the back key dismisses it without any callback.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		LinearLayout loadingDialogLayout = new LinearLayout(context);
		LayoutParams loadingDialogParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		loadingDialogLayout.setLayoutParams(loadingDialogParams);
		loadingDialogLayout.setGravity(Gravity.CENTER);
		loadingDialogLayout.setOrientation(LinearLayout.VERTICAL);

		loadingDialogLayout.setMinimumWidth(DimensUtils.get60dp(context));
		loadingDialogLayout.setMinimumHeight(DimensUtils.get30dp(context));
		
		ImageView spaceshipImage = new ImageView(context);
		LayoutParams spaceshipImageParams = new LayoutParams(DensityUtil.dip2px(context, 60f), DensityUtil.dip2px(context, 30f));
		spaceshipImageParams.setMargins(DimensUtils.get30dp(context), DimensUtils.get20dp(context), DimensUtils.get30dp(context), DimensUtils.get20dp(context));
		
		spaceshipImage.setLayoutParams(spaceshipImageParams);
		spaceshipImage.setImageBitmap(ResourceUtil.getBitmap(context,"com_xy_xysdk_iv_bg"));

		TextView tipTextView = new TextView(context);
		LayoutParams tipTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipTextParams.setMargins(0, DimensUtils.get15dp(context), 0, DimensUtils.get20dp(context));
		tipTextParams.gravity = Gravity.CENTER;
		tipTextView.setLayoutParams(tipTextParams);
		tipTextView.setTextColor(Color.parseColor("#616161"));
		tipTextView.setTextSize(15);
		tipTextView.setText("It is loading. . .");
		tipTextView.setGravity(Gravity.CENTER);

		// The image, with the tip text below it.
		loadingDialogLayout.addView(spaceshipImage);
		loadingDialogLayout.addView(tipTextView);

		// Both pivots are 0.5 RELATIVE_TO_SELF, so the image turns about its own centre rather
		// than its top-left corner.
		RotateAnimation ratateAnim = new RotateAnimation(0f, 360f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// The spin runs until the view is detached. Each 360 degree turn takes 1500 ms at constant
		// speed.
		ratateAnim.setRepeatCount(Animation.INFINITE);
		ratateAnim.setDuration(1500);
		ratateAnim.setInterpolator(new LinearInterpolator());
		spaceshipImage.startAnimation(ratateAnim);
		
		// The default tip text set above stays whenever StringUtils.isEmpty reports msg as empty.
		// Otherwise msg replaces it.
		if (!StringUtils.isEmpty(msg))tipTextView.setText(msg);
		// With this theme the dialog window covers the screen with a see-through background, so
		// only the built layout is visible.
		Dialog loadingDialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		loadingDialog.setCancelable(true);
		loadingDialog.setContentView(loadingDialogLayout);
		return loadingDialog;
	}

	/**
	 * Builds a two-button exit prompt for a payment screen. "Continue to pay" only closes the
	 * dialog. "Cancel payment" also reports status and finishes the Activity. Dialog stays
	 * cancelable by default, so the back key closes it with no report. A status of 5000 switches
	 * both text lines to the success wording; any other value keeps the exit wording.
	 */
	public static Dialog createConfirmExitDialog(final Activity context, final Object payCallback, final int status) {
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setPadding(DimensUtils.get10dp(context), DimensUtils.get10dp(context), DimensUtils.get10dp(context), DimensUtils.get10dp(context));
		LayoutParams containerLayout = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		TextView notice = new TextView(context);
		notice.setLayoutParams(containerLayout);
		notice.setGravity(Gravity.CENTER);
		notice.setText("OK to exit");
		// The default title is set first and overwritten only when status equals 5000. For
		// example, status 5000 shows "payment successful", while 4000 keeps "OK to exit".
		if(status == 5000) notice.setText("payment successful");
		notice.setTextColor(0xff5d5d5d);
	
		notice.setTextSize(18);
		container.addView(notice);
		
		TextView tip = new TextView(context);
		tip.setPadding(0, DimensUtils.get15dp(context),0, DimensUtils.get15dp(context));
		tip.setText("Payment has not been completed, you are sure to give up the pay for it?");
		if(status == 5000) tip.setText("We have been successfully paid, and a line number");
		tip.setTextColor(0xff5d5d5d);
		tip.setTextSize(15);
		container.addView(tip);
		
		ImageView line = new ImageView(context);
		// notice, line and buttonLayout each get their own params, so each keeps its own margin.
		containerLayout = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		containerLayout.setMargins(0, DimensUtils.get25dp(context), 0, 0);
		line.setLayoutParams(containerLayout);
		line.setImageBitmap(ResourceUtil.getBitmap(context,"com_xy_xypay_line"
				));
		line.setScaleType(ScaleType.FIT_XY);
		container.addView(line);
		
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		containerLayout = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		containerLayout.setMargins(0, DimensUtils.get10dp(context), 0, 0);
		buttonLayout.setLayoutParams(containerLayout);
		container.addView(buttonLayout);
		
		Button exitCancelBtn = new Button(context);
		// A width of 0 with weight 1 on both buttons makes them split the row's width equally,
		// whatever their text length.
		LayoutParams cancelLayout = new LayoutParams(0, DimensUtils.get45dp(context),1);
		exitCancelBtn.setLayoutParams(cancelLayout);
		exitCancelBtn.setText("Cancel payment");
		exitCancelBtn.setTextColor(0xff5d5d5d);
		buttonLayout.addView(exitCancelBtn);

		Button exitCertainBtn = new Button(context);
		LayoutParams certainLayout = new LayoutParams(0,DimensUtils.get45dp(context),1);
		exitCertainBtn.setLayoutParams(certainLayout);
		exitCertainBtn.setText("Continue to pay");
		exitCertainBtn.setTextColor(Color.WHITE);
		buttonLayout.addView(exitCertainBtn);

		final Dialog alertDialog = new Dialog(context,android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
		alertDialog.setContentView(container);

		// This button leaves the Activity running and sends no callback, so the user returns to
		// the payment screen.
		exitCertainBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

			}
		});

		exitCancelBtn.setBackgroundDrawable(ImageUtils.newSelector(context, "com_xy_xypay_exit_btn", "com_xy_xypay_pay_btn_pressed", "com_xy_xypay_pay_btn_pressed", "com_xy_xypay_pay_btn_pressed"));
		exitCertainBtn.setBackgroundDrawable(ImageUtils.newSelector(context,"com_xy_xypay_pay_btn_pressed", "com_xy_xypay_pay_btn_bg", "com_xy_xypay_pay_btn_bg", "com_xy_xypay_pay_btn_bg"));
		
		// "Cancel payment" reports status to payCallback only when it implements XYPayCallback;
		// any other object, including null, is skipped. The activity finishes in every case.
		exitCancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				if(payCallback instanceof XYPayCallback) ((XYPayCallback)payCallback).onPayFinished(status);
				context.finish();
			}
		});

		return alertDialog;
	}
	
	/**
	 * Builds the payment result prompt with an order number and amount. Only the "Back to Games"
	 * button is placed in the row. Because the dialog is not cancelable, that button is the only
	 * way out: it reports status and finishes the Activity.
	 */
	public static Dialog createConfirmExitDialog(final Activity context, final Object payCallback, final int status,final String orderID,final String rmb) {
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setPadding(DimensUtils.get10dp(context), DimensUtils.get10dp(context), DimensUtils.get10dp(context), DimensUtils.get10dp(context));
		LayoutParams containerLayout = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		TextView notice = new TextView(context);
		notice.setLayoutParams(containerLayout);
		notice.setGravity(Gravity.CENTER);
		notice.setText("OK to exit");
		// With status 5000, an empty orderID gives the title "prompt" and a pending-recharge
		// message. A non-empty orderID gives "payment successful" with the amount and order
		// number. Any other status keeps the exit wording.
		if(status == 5000) {
			if(StringUtils.isEmpty(orderID)){
				notice.setText("prompt");
			}else{
				notice.setText("payment successful");
			}
		}
		notice.setTextColor(0xff5d5d5d);
	
		notice.setTextSize(18);
		container.addView(notice);
		
		TextView tip = new TextView(context);
		tip.setPadding(0, DimensUtils.get15dp(context),0, DimensUtils.get15dp(context));
		tip.setText("Payment has not been completed, you are sure to give up the pay for it?");
		if(status == 5000)
		{
			// rmb and orderID are joined straight into the text with no spaces. For example, rmb
			// "6" and orderID "A1" give "It has been successfully paid6yuan," followed by "Order
			// Number:A1".
			tip.setText(Html.fromHtml("It has been successfully paid"+rmb+"yuan,<div></div>Order Number:"+orderID));
			// The success text is set first and then replaced when orderID is empty, so in that
			// case only the pending message is shown.
			if(StringUtils.isEmpty(orderID))
			{
				tip.setText("The system is processing your request to recharge, recharge arrival may be delayed, we recommend 1-3 minutes Bell View Daozhang information!");
			}
		}
		tip.setTextColor(0xff5d5d5d);
		tip.setTextSize(15);
		container.addView(tip);
		
		ImageView line = new ImageView(context);
		containerLayout = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		containerLayout.setMargins(0, DimensUtils.get25dp(context), 0, 0);
		line.setLayoutParams(containerLayout);
		line.setImageBitmap(ResourceUtil.getBitmap(context,"com_xy_xypay_line"
				));
		line.setScaleType(ScaleType.FIT_XY);
		container.addView(line);
		
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		containerLayout = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		containerLayout.setMargins(0, DimensUtils.get10dp(context), 0, 0);
		buttonLayout.setLayoutParams(containerLayout);
		container.addView(buttonLayout);
		
		Button exitCancelBtn = new Button(context);

		Button exitCertainBtn = new Button(context);
		LayoutParams certainLayout = new LayoutParams(0,DimensUtils.get45dp(context),1);
		exitCertainBtn.setLayoutParams(certainLayout);
		exitCertainBtn.setText("Back to Games");
		exitCertainBtn.setTextColor(Color.WHITE);
		buttonLayout.addView(exitCertainBtn);

		final Dialog alertDialog = new Dialog(context,android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
		alertDialog.setContentView(container);

		exitCancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		
		exitCancelBtn.setBackgroundDrawable(ImageUtils.newSelector(context, "com_xy_xypay_exit_btn", "com_xy_xypay_pay_btn_pressed", "com_xy_xypay_pay_btn_pressed", "com_xy_xypay_pay_btn_pressed"));
		exitCertainBtn.setBackgroundDrawable(ImageUtils.newSelector(context,"com_xy_xypay_pay_btn_pressed", "com_xy_xypay_pay_btn_bg", "com_xy_xypay_pay_btn_bg", "com_xy_xypay_pay_btn_bg"));
		
		// Dismisses the dialog, reports status only when payCallback implements XYPayCallback, and
		// then always finishes the Activity.
		exitCertainBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				if(payCallback instanceof XYPayCallback) ((XYPayCallback)payCallback).onPayFinished(status);
			context.finish();
			}
		});
		// Back presses are ignored, so the flow cannot end without the status report above.
		alertDialog.setCancelable(false);
		return alertDialog;
	}
	/*
	doLogout
	弹出退出对话框
	 **/
	public static Dialog doLogout(final Context context,final XYLogoutCallback xyLogoutCallback){
		// Builds the exit dialog: an ad image on top and a row of two buttons below it. "Salir"
		// reports code 1001 with the stored uid. "Diamantes" reports code 1002, then opens
		// XYLoginAccountActivity on its BBS tab and hides the floating window. A touch outside the
		// dialog closes it without a report. xyLogoutCallback is called with no null check, so
		// callers must pass one.
		LinearLayout main = new LinearLayout(context);
		main.setOrientation(LinearLayout.VERTICAL);
		LayoutParams mainLayout = new LayoutParams(DimensUtils.get308dp(context),DimensUtils.get60dp(context));
		main.setLayoutParams(mainLayout);
		
		// A height of 0 with weight 1 makes the image take whatever height the button row leaves
		// free.
		LayoutParams imgParams = new LayoutParams(LayoutParams.MATCH_PARENT,0,1); 
		ImageView adImageView = new ImageView(context);
		adImageView.setLayoutParams(imgParams);
		adImageView.setScaleType(ScaleType.FIT_XY);
		main.addView(adImageView);

		final Dialog alertDialog = new Dialog(context,android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
		alertDialog.setContentView(main);
		alertDialog.setCanceledOnTouchOutside(true);
		
		// The bundled image is shown first. It stays when no ad is stored, the list is empty,
		// parsing throws, or no bitmap arrives.
		adImageView.setImageBitmap(ResourceUtil.getBitmap(context, "exit_ad_img"));
		AsyncBitmapLoader asyncBitmapLoader = new AsyncBitmapLoader();
		try {
			// The ads come from JSON saved in preferences, and only the first entry is used. Any
			// exception here is printed and skipped, so the dialog is still built, with the
			// default image and no click action.
			List<ADImageBean> ads = JSONHelper.parseCollection(PreferenceUtils.getAd(context), List.class, ADImageBean.class);
			if (ads!=null && ads.size()>0) {
				final ADImageBean ad = ads.get(0);
				String url = ad.getImgUrl();
				// loadBitmap may return a bitmap at once, and then it is set just below. Otherwise
				// the callback sets the image later on the view passed in.
				Bitmap bitmap = asyncBitmapLoader.loadBitmap(adImageView,url, new AsyncBitmapLoader.ImageCallBack() {
					public void imageLoad(ImageView imageView, Bitmap bitmap) {
						imageView.setImageBitmap(bitmap);
					}
				});
				if (bitmap != null) {
					adImageView.setImageBitmap(bitmap);
				}
				adImageView.setOnClickListener(new OnClickListener(){
					public void onClick(View view) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						// Opens the ad link in any app that handles VIEW for that URI. A missing
						// link, or one that no app handles, opens nothing.
						try {
							Uri content_url = Uri.parse(ad.getLink());
							intent.setData(content_url);
							context.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}					
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		LinearLayout buttonContainer = new LinearLayout(context);
		buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
		main.addView(buttonContainer);

		// Both buttons share these params, so each gets weight 1 and they split the row equally.
		LayoutParams params = new LayoutParams(0,DimensUtils.get45dp(context),1);
		Button exitCancelBtn = new Button(context);
		exitCancelBtn.setLayoutParams(params);
		exitCancelBtn.setText("Salir");
		buttonContainer.addView(exitCancelBtn);
		
		exitCancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// The result carries code 1001, the message "Exit" and the uid read from
				// preferences. The recharge path below sets no uid.
				LogoutResult logoutResult = new LogoutResult();
				logoutResult.setCode(1001);
				logoutResult.setMessage("Exit");
				logoutResult.setOpenUid(PreferenceUtils.getUid(context));
				xyLogoutCallback.onLogout(logoutResult);
			}
		});
		exitCancelBtn.setBackgroundDrawable(ImageUtils.newSelector(context, "com_xy_xypay_exit_btn", "com_xy_xypay_pay_btn_bg", "com_xy_xypay_pay_btn_bg", "com_xy_xypay_pay_btn_bg"));

		Button bbsCertainBtn = new Button(context);
		bbsCertainBtn.setText("Diamantes");
		buttonContainer.addView(bbsCertainBtn);
		bbsCertainBtn.setLayoutParams(params);
		bbsCertainBtn.setBackgroundDrawable(ImageUtils.newSelector(context,"com_xy_xypay_pay_btn_pressed", "com_xy_xypay_pay_btn_bg", "com_xy_xypay_pay_btn_bg", "com_xy_xypay_pay_btn_bg"));
		bbsCertainBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				LogoutResult logoutResult = new LogoutResult();
				logoutResult.setCode(1002);
				logoutResult.setMessage("Recharge");
				// The callback runs before the login activity is started, so the caller learns of
				// the recharge choice first.
				xyLogoutCallback.onLogout(logoutResult);
				Intent intent = new Intent(context, XYLoginAccountActivity.class);
				// The context may not be an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
				// to start an activity from a non-Activity context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(XYLoginAccountActivity.Extra_Selected,XYLoginAccountActivity.Extra_BBS);
				context.startActivity(intent);
				// The floating window is hidden through the application context, so the recharge
				// screen opens without it.
				FloatingWindow.hide(context.getApplicationContext());
			}
		});
		WindowManager.LayoutParams windowParams = alertDialog.getWindow().getAttributes(); 	//获取对话框当前的参数值
		windowParams.width = DimensUtils.get308dp(context);
		windowParams.height = DimensUtils.get200dp(context); 
		
		return alertDialog;

	}
	
}
