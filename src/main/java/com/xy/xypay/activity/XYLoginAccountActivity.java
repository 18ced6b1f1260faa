/*
 * Hosts the login area: a vertical layout with a fragment container on top and a bottom bar of
 * three tabs (account, forum, gift), where the icon and label colour mark the selected tab.
 * onCreate reads the starting tab from the intent, finds any restored fragments by tag and calls
 * setTabSelection. Tab clicks set now_show_view and call the same method, which hides every
 * fragment and then adds or shows the chosen one in a single transaction. The back key is first
 * offered to the web history of the forum or gift fragment. The floating window is hidden while
 * this screen is resumed, and on destroy it is shown or hidden according to the saved preference.
 */
package com.xy.xypay.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.xypay.service.FloatingWindow;
import com.xy.xypay.utils.DensityUtil;
import com.xy.xypay.utils.DimensUtils;
import com.xy.xypay.utils.ImageUtils;
import com.xy.xypay.utils.PreferenceUtils;

/**
 * Acts as the click listener for its own three tab containers; onClick tells them apart by
 * comparing the clicked view by reference.
 */
public class XYLoginAccountActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * 底部TAB
	 */
	private LinearLayout layoutaccount;
	/**
	 * Tab containers for the forum and gift pages, kept as fields so onClick can compare the
	 * clicked view against them.
	 */
	private LinearLayout layoutform;
	private LinearLayout layoutgift;

	private TextView xylogin_account_text, xylogin_forum_text,
			xylogin_action_text;
	private ImageView login_account, login_action, login_forum;
	/**
	 * Every tab fragment goes into this container; initViews gives it id 1, and setTabSelection
	 * passes that id to transaction.add.
	 */
	private FrameLayout login_account_frament;

	/**
	 * Intent extra key and its accepted values for choosing the starting tab; any other value,
	 * including a missing extra (read as 0), opens the account tab.
	 */
	public static String Extra_Selected = "Extra_Selected";
	public static int Extra_BBS = 1;
	public static int Extra_GIFT = 2;

	/**
	 * 定义全局变量当前保存显示哪个页面
	 */
	public static int now_show_view = 0;

	/**
	 * 1，表示是账号页面 2,表示是论坛页面 3,表示是礼包页面
	 */

	private FragmentManager fragmentManager;
	/**
	 * Each fragment stays null until its tab is first shown or a restored instance is found by
	 * tag; hideFragments and setTabSelection treat null as "not yet added".
	 */
	private XYLoginAccountFragment accountFragment;
	private XYLoginForumFragment forumFragment;
	private XYLoginGiftFragment giftFragment;

	private LinearLayout mainLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainLayout = new LinearLayout(getApplicationContext());
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(mainLayout);
		// The default of 0 matches neither Extra_BBS nor Extra_GIFT, so with no extra the account
		// tab (1) is chosen.
		int selectView = getIntent().getIntExtra(Extra_Selected, 0);
		initViews();
		fragmentManager = getSupportFragmentManager();
		// Fragments restored with a recreated activity are taken back, not added again.
		accountFragment = (XYLoginAccountFragment) fragmentManager.findFragmentByTag("1");
		// The tags "1" to "3" must match the tags setTabSelection passes to transaction.add, or a
		// restored fragment would not be found here and a second copy would be added.
		forumFragment = (XYLoginForumFragment) fragmentManager.findFragmentByTag("2");
		giftFragment = (XYLoginGiftFragment) fragmentManager.findFragmentByTag("3");
		// 根据传入的参数选择启动时显示的tab
		if (selectView == Extra_BBS) {
			// now_show_view is static, so this assignment replaces any value left by an earlier
			// instance; for example, Extra_Selected = 2 (Extra_GIFT) gives 3, the gift tab.
			now_show_view = 2;
		} else if (selectView == Extra_GIFT) {
			now_show_view = 3;
		} else {
			now_show_view = 1;
		}
		// Runs last because it needs fragmentManager, the tab views built by initViews and
		// now_show_view to be set.
		setTabSelection();
	}

	private void initViews() {
		login_account_frament = new FrameLayout(getApplicationContext());
		// The container needs a fixed id to be a transaction.add target; because every instance
		// uses the same id, restored fragments can re-attach to it.
		login_account_frament.setId(1);
		LinearLayout.LayoutParams flayoutlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// With weight 1 here and weight 0 on the tab bar, the container takes all the height the
		// bar leaves free.
		flayoutlp.weight = 1;
		login_account_frament.setLayoutParams(flayoutlp);
		LinearLayout tablelayout = new LinearLayout(getApplicationContext());

		// The tab bar height is 57dp, converted to pixels by DensityUtil.dip2px.
		LinearLayout.LayoutParams tlayoutlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(getApplicationContext(), 57));
		tlayoutlp.weight = 0;
		tablelayout.setLayoutParams(tlayoutlp);
		tablelayout.setOrientation(LinearLayout.HORIZONTAL);
		tablelayout.setBackgroundColor(0xfff5f5f5);
		tablelayout.setGravity(Gravity.CENTER_VERTICAL);
		layoutaccount = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Each of the three tab containers has weight 1, so they split the bar width equally.
		params.weight = 1;
		layoutaccount.setLayoutParams(params);
		layoutaccount.setGravity(Gravity.CENTER);
		layoutaccount.setOrientation(LinearLayout.VERTICAL);
		login_account = new ImageView(getApplicationContext());
		LinearLayout.LayoutParams account_menu = new LinearLayout.LayoutParams(
				DimensUtils.get33dp(getApplicationContext()),
				DimensUtils.get30dp(getApplicationContext()));
		login_account.setLayoutParams(account_menu);
		xylogin_account_text = new TextView(getApplicationContext());
		LinearLayout.LayoutParams text_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		xylogin_account_text.setLayoutParams(text_params);
		xylogin_account_text.setText("Cuenta");
		xylogin_account_text.setTextSize(11);
		layoutaccount.addView(login_account);
		layoutaccount.addView(xylogin_account_text);

		tablelayout.addView(layoutaccount);

		layoutform = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams paramsf = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		paramsf.weight = 1;
		layoutform.setLayoutParams(paramsf);
		layoutform.setGravity(Gravity.CENTER);
		layoutform.setOrientation(LinearLayout.VERTICAL);
		login_forum = new ImageView(getApplicationContext());
		LinearLayout.LayoutParams params2_img = new LinearLayout.LayoutParams(
				DimensUtils.get33dp(getApplicationContext()),
				DimensUtils.get30dp(getApplicationContext()));
		login_forum.setLayoutParams(params2_img);
		xylogin_forum_text = new TextView(getApplicationContext());
		LinearLayout.LayoutParams text_params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		xylogin_forum_text.setLayoutParams(text_params2);
		xylogin_forum_text.setText("Diamantes");
		xylogin_forum_text.setTextSize(11);
		layoutform.addView(login_forum);
		layoutform.addView(xylogin_forum_text);

		tablelayout.addView(layoutform);

		layoutgift = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams paramsg = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		paramsg.weight = 1;
		layoutgift.setLayoutParams(paramsg);
		layoutgift.setGravity(Gravity.CENTER);
		layoutgift.setOrientation(LinearLayout.VERTICAL);
		login_action = new ImageView(getApplicationContext());
		LinearLayout.LayoutParams params3_img = new LinearLayout.LayoutParams(
				DimensUtils.get33dp(getApplicationContext()),
				DimensUtils.get30dp(getApplicationContext()));
		login_action.setLayoutParams(params3_img);
		xylogin_action_text = new TextView(getApplicationContext());
		LinearLayout.LayoutParams text_params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		xylogin_action_text.setLayoutParams(text_params3);
		xylogin_action_text.setText("Promos");
		xylogin_action_text.setTextSize(11);
		layoutgift.addView(login_action);
		layoutgift.addView(xylogin_action_text);
		tablelayout.addView(layoutgift);

		// This initial look marks the account tab, but onCreate calls setTabSelection right after
		// initViews and repaints all three tabs.
		login_account.setImageDrawable(ImageUtils.newSelectorOneImag(
				getApplicationContext(),
				"com_xy_xylogin_account_butn_pressed")); // 账号带选中

		login_forum.setImageDrawable(ImageUtils.newSelectorOneImag(
				getApplicationContext(),
				"com_xy_xylogin_forum_butn_normal")); // 论坛
		login_action.setImageDrawable(ImageUtils.newSelectorOneImag(
				getApplicationContext(),
				"com_xy_xylogin_action_butn_normal")); // 活动
		// 0xfff07818 marks the selected label and 0xffc7c7c7 the unselected ones; clearSelection
		// and setTabSelection use the same pair.
		xylogin_account_text.setTextColor(0xfff07818);
		xylogin_forum_text.setTextColor(0xffc7c7c7);
		xylogin_action_text.setTextColor(0xffc7c7c7);

		// All three containers share this activity as their listener, so one onClick handles every
		// tab.
		layoutaccount.setOnClickListener(this);
		layoutform.setOnClickListener(this);
		layoutgift.setOnClickListener(this);

		// 添加控件
		mainLayout.addView(login_account_frament);
		// Added after the container, so the bar sits at the bottom of the vertical layout.
		mainLayout.addView(tablelayout);

	}

	/**
	 * 根据now_show_view来设置选中的tab页。
	 */
	private void setTabSelection() {
		// 每次选中之前先清楚掉上次的选中状态
		clearSelection();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// Only the values 1 to 3 select a tab; any other value leaves every tab unselected and
		// every fragment hidden, and the empty transaction is still committed.
		switch (now_show_view) {
		case 1:
			// 当点击了账号tab时，改变控件的图片和文字颜色
			login_account.setImageDrawable(ImageUtils.newSelectorOneImag(
					getApplicationContext(),
					"com_xy_xylogin_account_butn_pressed"));
			xylogin_account_text.setTextColor(0xfff07818);
			// On the first show the fragment is created and tagged so onCreate can find it after
			// recreation; on later shows it is only unhidden, so its state is kept.
			if (accountFragment == null) {
				// 如果accountFragment为空，则创建一个并添加到界面上
				accountFragment = new XYLoginAccountFragment();
				transaction.add(login_account_frament.getId(), accountFragment, "1");
			} else {
				// 如果accountFragment不为空，则直接将它显示出来

				transaction.show(accountFragment);
			}
			break;
		case 2:
			// 当点击了论坛tab时，改变控件的图片和文字颜色
			login_forum.setImageDrawable(ImageUtils.newSelectorOneImag(
					getApplicationContext(),
					"com_xy_xylogin_forum_butn_pressed")); // 论坛
			xylogin_forum_text.setTextColor(0xfff07818);
			if (forumFragment == null) {
				// 如果forumFragment为空，则创建一个并添加到界面上
				forumFragment = new XYLoginForumFragment();
				transaction.add(login_account_frament.getId(), forumFragment, "2");
			} else {
				// 如果forumFragment不为空，则直接将它显示出来

				transaction.show(forumFragment);
			}
			break;
		case 3:
			// 当点击了礼包tab时，改变控件的图片和文字颜色
			login_action.setImageDrawable(ImageUtils.newSelectorOneImag(
					getApplicationContext(),
					"com_xy_xylogin_action_butn_pressed")); // 礼包
			xylogin_action_text.setTextColor(0xfff07818);

			if (giftFragment == null) {
				// 如果giftFragment为空，则创建一个并添加到界面上
				giftFragment = new XYLoginGiftFragment();

				transaction.add(login_account_frament.getId(), giftFragment, "3");
			} else {
				// 如果giftFragment不为空，则直接将它显示出来

				transaction.show(giftFragment);
			}
			break;
		}
		// commit() schedules the hide, add and show operations; they take effect after this method
		// returns, not immediately.
		transaction.commit();
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void clearSelection() {
		// Resets every icon and label to the unselected look, so setTabSelection only has to paint
		// the chosen tab.
		login_account.setImageDrawable(ImageUtils.newSelectorOneImag(
				getApplicationContext(),
				"com_xy_xylogin_account_butn_normal")); // 账号
		login_action.setImageDrawable(ImageUtils.newSelectorOneImag(
				getApplicationContext(),
				"com_xy_xylogin_action_butn_normal")); // 活动
		login_forum.setImageDrawable(ImageUtils.newSelectorOneImag(
				getApplicationContext(),
				"com_xy_xylogin_forum_butn_normal")); // 论坛

		xylogin_account_text.setTextColor(0xffc7c7c7);
		xylogin_forum_text.setTextColor(0xffc7c7c7);
		xylogin_action_text.setTextColor(0xffc7c7c7);

	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Null checks skip fragments that were never added; the hides share a transaction with the
		// following show, so the switch applies at once.
		if (forumFragment != null) {
			transaction.hide(forumFragment);
		}
		if (accountFragment != null) {
			transaction.hide(accountFragment);
		}
		if (giftFragment != null) {
			transaction.hide(giftFragment);
		}

	}

	@Override
	public void onClick(View v) {
		// Clicks from any view other than the three tab containers fall through and do nothing.
		if (v == layoutform) {
			now_show_view = 2;
			setTabSelection();
		} else if (v == layoutaccount) {
			now_show_view = 1;
			setTabSelection();
		} else if (v == layoutgift) {
			now_show_view = 3;
			setTabSelection();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the back key is handled, and the method returns false for every key, including
		// back.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			switch (now_show_view) {
			// The account tab has no web history to walk, so back goes straight to the default
			// handling.
			case 1:
				// 账号

				super.onKeyUp(keyCode, event);
				break;
			case 2: // 论坛
				// Back first steps through the fragment's web history, and the default handling
				// runs only when backWebview reports no history; if the fragment is null, nothing
				// happens.
				if (forumFragment != null) {
					boolean wentBack = forumFragment.backWebview();
					if (!wentBack) {
						super.onKeyUp(keyCode, event);
					}
				}
				break;
			case 3: // 礼包

				if (giftFragment != null) {
					boolean wentBack = giftFragment.backWebview();
					if (!wentBack) {
						super.onKeyUp(keyCode, event);
					}
				}
				break;
			}

			break;

		default:
			break;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// onResume hid the floating window while this screen was in front; here it is brought back
		// only if the saved preference says it was showing.
		if (PreferenceUtils.isFloatWindowShowing(this)) {
			FloatingWindow.show(getApplicationContext());
		} else {
			FloatingWindow.hide(getApplicationContext());
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reruns the account fragment's initData on every resume; the field is still null if the
		// account tab has not been shown, for example when the activity starts on the forum tab.
		if (accountFragment != null)
			accountFragment.initData();
		// Hides the floating window while this screen is resumed; onDestroy decides whether to
		// show it again.
		FloatingWindow.hide(getApplicationContext());
	}
}
