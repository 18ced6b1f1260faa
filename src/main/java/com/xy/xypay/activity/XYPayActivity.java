/*
 * Reads the pending order from XYPaySDK.payArg in onCreate, so that field must be set before this
 * screen starts. A tap disables the pay button and sends the order on a worker thread, with the
 * stored uid and resource id. The answer comes back to mHandler on the main thread, which
 * re-enables the button and then either shows a toast or opens the confirm-exit dialog. The last
 * status is kept so that the Back key opens the same dialog with it.
 */
package com.xy.xypay.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.xypay.bean.RPCBean;
import com.xy.xypay.bean.XPayArg;
import com.xy.xypay.utils.DialogUtils;
import com.xy.xypay.utils.DimensUtils;
import com.xy.xypay.utils.ImageUtils;
import com.xy.xypay.utils.PreferenceUtils;
import com.xy.xypay.utils.RPCService;
import com.xy.xypay.utils.XYPaySDK;

import org.json.JSONObject;

/**
 * The payment screen opened by XYPaySDK.pay: the product and amount, and a pay button that sends
 * the order to the server. The confirm-exit dialog reports the outcome to the pay callback.
 */
public class XYPayActivity extends Activity implements View.OnClickListener {

	private XPayArg payArg;
	private Button payButn;
	/**
	 * Last status the server reported, or 0 until an order has been answered. The Back key passes
	 * it to the exit dialog.
	 */
	private int status = 0;

	/**
	 * Created on the main thread, so handleMessage runs there and may touch the views. The worker
	 * thread only sends it the RPCBean.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			payButn.setEnabled(true);
			RPCBean bean = (RPCBean) msg.obj;
			if (bean == null || bean.getRet() != 0) {
				DialogUtils.showToast(XYPayActivity.this, bean == null ? "Network error" : bean.getMsg());
				return;
			}
			// Only a ret of 0 reaches here. data is cast to a JSONObject, and a missing status
			// reads as 0 through optInt.
			JSONObject data = (JSONObject) bean.getData();
			status = data.optInt("status");
			// Status 5000 is the only case where the order id and amount also go to the dialog.
			// Any other status is passed alone.
			if (status == 5000) {
				DialogUtils.createConfirmExitDialog(XYPayActivity.this, XYPaySDK.payCallback, status,
						data.optString("orderid"), payArg.AMOUNT).show();
			} else {
				DialogUtils.createConfirmExitDialog(XYPayActivity.this, XYPaySDK.payCallback, status).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payArg = XYPaySDK.payArg;
		LinearLayout main = new LinearLayout(this);
		main.setOrientation(LinearLayout.VERTICAL);
		main.setGravity(Gravity.CENTER_HORIZONTAL);
		main.setPadding(DimensUtils.get20dp(this), DimensUtils.get20dp(this), DimensUtils.get20dp(this), DimensUtils.get20dp(this));
		main.setBackgroundDrawable(ImageUtils.newSelectorOneImag(this, "com_xy_xysdk_dialog_bg"));

		TextView product = new TextView(this);
		product.setTextColor(0xff5d5d5d);
		product.setTextSize(18);
		product.setText(payArg.PRODUCT_NAME);
		main.addView(product);

		TextView amount = new TextView(this);
		amount.setTextColor(0xff5d5d5d);
		amount.setPadding(0, DimensUtils.get15dp(this), 0, DimensUtils.get15dp(this));
		amount.setText(payArg.AMOUNT + " yuan");
		main.addView(amount);

		payButn = new Button(this);
		payButn.setText("Pay");
		payButn.setTextColor(Color.WHITE);
		payButn.setBackgroundDrawable(ImageUtils.newSelector(this, "com_xy_xypay_pay_btn_bg", "com_xy_xypay_pay_btn_pressed", "com_xy_xypay_pay_btn_pressed", "com_xy_xypay_pay_btn_pressed"));
		payButn.setLayoutParams(new LinearLayout.LayoutParams(DimensUtils.get200dp(this), DimensUtils.get45dp(this)));
		payButn.setOnClickListener(this);
		main.addView(payButn);
		setContentView(main);
	}

	@Override
	public void onClick(View v) {
		// Stays disabled until mHandler handles the answer, so repeated taps cannot send the same
		// order again while a request is in flight.
		payButn.setEnabled(false);
		new Thread() {
			public void run() {
				RPCBean bean = RPCService.getInstance().order(payArg,
						PreferenceUtils.getUid(XYPayActivity.this),
						PreferenceUtils.getResourceId(XYPayActivity.this));
				mHandler.obtainMessage(0, bean).sendToTarget();
			}
		}.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogUtils.createConfirmExitDialog(this, XYPaySDK.payCallback, status).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
