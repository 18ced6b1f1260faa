package com.xy.xypay.bean;

/**
 * A pay order as the game gives it (XYTmskSDKPlugin.Pay).
 */
public class XPayArg {
	public String APP_USER_ID;
	public String NOTIFY_URI;
	/**
	 * AMOUNT is text. XYPayActivity shows it with " yuan" after it and passes it to the dialog.
	 */
	public String AMOUNT;
	public String APP_EXT1;
	public String APP_EXT2;
	public String APP_NAME;
	public String APP_ORDER_ID;
	public String APP_USER_NAME;
	public String OPEN_UID;
	public String PRODUCT_ID;
	public String PRODUCT_NAME;
}
