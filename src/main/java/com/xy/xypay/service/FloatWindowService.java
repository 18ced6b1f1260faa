/*
 * Keeps a draggable overlay in a system window. The overlay is a single round button that, when
 * tapped, is swapped in the same window slot for a horizontal bar of shortcut icons; the bar's
 * first icon swaps it back. A main-thread Handler is the hub: a check that repeats every second
 * attaches the overlay only while this app's package owns the top task, a background ad request is
 * parsed and saved there, and worker threads post the fade and flip requests to it. The button
 * flips through its pictures for at most one cycle, by a half turn, a bitmap change at 90 degrees
 * and a return turn, until the user first touches it. Both views share the static wm and params,
 * so the position survives every swap.
 */
package com.xy.xypay.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xy.xypay.activity.XYLoginAccountActivity;
import com.xy.xypay.activity.XYLoginChangePass;
import com.xy.xypay.anim.FloatWindowSwitch;
import com.xy.xypay.anim.Rotate3d;
import com.xy.xypay.bean.ADImageBean;
import com.xy.xypay.bean.RPCBean;
import com.xy.xypay.utils.AsyncBitmapLoader;
import com.xy.xypay.utils.DensityUtil;
import com.xy.xypay.utils.DimensUtils;
import com.xy.xypay.utils.ImageUtils;
import com.xy.xypay.utils.JSONHelper;
import com.xy.xypay.utils.PreferenceUtils;
import com.xy.xypay.utils.RPCService;
import com.xy.xypay.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started through FloatingWindow with an OPERATION extra. onCreate builds and attaches the button
 * before the first onStartCommand arrives, and the HIDE operation ends with stopSelf and then
 * onDestroy.
 */
@SuppressLint("HandlerLeak")
public class FloatWindowService extends Service {

    String TAG = FloatWindowService.class.getName();

    /**
     * Message codes for mHandler; every case runs on the main thread, so view and window changes
     * stay there.
     */
    private static final int HANDLE_CHECK_ACTIVITY = 200;
    private static final int HANDLE_LOAD_AD = 400;
    private static final int HANDLE_ALPHA = 500;
    private static final int HANDLE_SWITCH_PIC = 900;
    /**
     * Extra key read by onStartCommand; an intent without it is treated as OPERATION_SHOW.
     */
    public static final String OPERATION = "operation";
    public static final int OPERATION_SHOW = 100;
    public static final int OPERATION_HIDE = 101;

    private ActivityManager mActivityManager;
    private View floatView;
    private IBinder binder = new LocalBinder();

    /**
     * Checked by the 1 s check and by onDestroy, so addView and removeView only run in the
     * matching state. The view swaps in the click handlers leave it true because they remove and
     * re-add in one step.
     */
    private boolean isAdded = false; // 是否已增加浮动窗口
    /**
     * Static and shared by both views: dragging either one moves params, and each swap re-adds the
     * new view with the same params, so the bar opens where the button was.
     */
    private static WindowManager wm;
    private static WindowManager.LayoutParams params;

    /**
     * Package names of every installed home-screen activity, read once in onCreate; isHome
     * compares the top task against it.
     */
    private List<String> homeList;

    /**
     * Separate instances for the bar and the button, so each keeps its own drag start; both write
     * the shared params.
     */
    private FloatViewOnTouchListener touchListener = new FloatViewOnTouchListener();
    private FloatViewOnTouchListener homeListener = new FloatViewOnTouchListener();

    /**
     * Drags the window by the finger's total travel since ACTION_DOWN, not by per-event steps.
     * Example: a down at raw (100, 200) with params at (50, -300), then a move to (130, 190),
     * gives dx 30 and dy -10, so params become (80, -310) and isMoved is true. Returning isMoved
     * consumes the event once the finger has gone more than 5 px, so a drag does not end in the
     * view's click; a tap within 5 px returns false and the click still fires.
     */
    class FloatViewOnTouchListener implements OnTouchListener {
        int lastX, lastY;
        int paramX, paramY;

        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touching the overlay ends the picture flips, since SwitchPic only posts
                    // while switching is true.
                    switching = false;
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    paramX = params.x;
                    paramY = params.y;
                    isMoved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    params.x = paramX + dx;
                    params.y = paramY + dy;
                    // 更新悬浮球控件位置
                    wm.updateViewLayout(floatView, params);
                    if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                        isMoved = true;
                    }
                    break;
                // Delivered because the window has FLAG_WATCH_OUTSIDE_TOUCH; a tap anywhere
                // outside the overlay runs the bar's home click, which puts the button back in the
                // window.
                case MotionEvent.ACTION_OUTSIDE:
                    home.performClick();
                    break;
                case MotionEvent.ACTION_UP:
                    switching = false;
                    break;
            }
            return isMoved;
        }
    }

    /**
     * Lets a client bound in the same process reach this service object directly.
     */
    public class LocalBinder extends Binder {
        FloatWindowService getService() {
            return FloatWindowService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // homeList and switchPics must be filled before createFloatView, which starts the flip
        // thread and wires the home click that reads switchPics.get(0).
        homeList = getHomes();
        initPics();
        createFloatView();
    }

    @Override
    public void onDestroy() {
        // The 1-second check, the picture flips and the window end with the service.
        mHandler.removeMessages(HANDLE_CHECK_ACTIVITY);
        switchPic.interrupt();
        if (isAdded) {
            wm.removeView(floatView);
            isAdded = false;
        }
        super.onDestroy();
    }

    /**
     * SHOW restarts the one-second visibility check, while HIDE stops it, detaches the overlay and
     * stops the service. Any exception from either branch is printed, and the ad request below
     * still starts on every call, HIDE included.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            int operation = intent.getIntExtra(OPERATION, OPERATION_SHOW);
            switch (operation) {
                case OPERATION_SHOW:
                    // Removing first leaves a single self-rescheduling chain, so repeated SHOW
                    // calls do not stack extra checks.
                    mHandler.removeMessages(HANDLE_CHECK_ACTIVITY);
                    mHandler.sendEmptyMessage(HANDLE_CHECK_ACTIVITY);
                    break;
                case OPERATION_HIDE:
                    mHandler.removeMessages(HANDLE_CHECK_ACTIVITY);
                    try {
                        // Throws IllegalArgumentException when the view is not attached; isAdded
                        // is reset and the service stops either way.
                        wm.removeView(floatView);
                    } catch (IllegalArgumentException e) {
                        Log.w(TAG, e.getMessage());
                    }
                    // Cleared before stopSelf so that onDestroy, which follows, does not remove
                    // the view a second time.
                    isAdded = false;
                    this.stopSelf();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 加载广告请求
        new Thread() {
            public void run() {
                super.run();
                String id = PreferenceUtils
                        .getAppid(getApplicationContext());
                RPCBean rpcBean = RPCService.getInstance().ad(id);
                Message message = new Message();
                message.what = HANDLE_LOAD_AD;
                message.obj = rpcBean;
                mHandler.sendMessage(message);
            }
        }.start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Created during field initialization on the thread that builds the service, so it binds to
     * that thread's looper, the main one.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Shows the overlay only while this app's own package owns the top task and
                // detaches it otherwise, then schedules itself again in 1000 ms. The loop ends
                // only when HIDE or onDestroy removes the pending message. Example: switching to
                // another app detaches the overlay within about a second, and coming back
                // re-attaches it.
                case HANDLE_CHECK_ACTIVITY:
                    if (isOutside()) {
                        if (!isAdded) {
                            wm.addView(floatView, params);
                            isAdded = true;
                        }
                    } else {
                        if (isAdded) {
                            wm.removeView(floatView);
                            isAdded = false;
                        }
                    }
                    mHandler.sendEmptyMessageDelayed(HANDLE_CHECK_ACTIVITY,
                            1000);
                    break;
                case HANDLE_LOAD_AD:// 加载广告返回
                    RPCBean rpcBean = (RPCBean) msg.obj;
                    // Only a result with ret 0 is read, and getData is cast to JSONArray, so a
                    // successful reply must carry an array. An entry lacking img_url or link
                    // throws JSONException and is skipped while the rest are kept. Each kept image
                    // URL is passed to a new AsyncBitmapLoader with no view or callback. A null or
                    // empty array leaves the stored ads as they were.
                    if (rpcBean != null && rpcBean.getRet() == 0) {
                        JSONArray jsonArray = (JSONArray) rpcBean.getData();
                        ArrayList<ADImageBean> ads = new ArrayList<ADImageBean>();
                        if (jsonArray != null && jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject adObject = jsonArray
                                            .getJSONObject(i);
                                    ADImageBean bean = new ADImageBean();
                                    bean.setImgUrl(adObject
                                            .getString("img_url"));
                                    bean.setLink(adObject.getString("link"));
                                    ads.add(bean);
                                    new AsyncBitmapLoader().loadBitmap(null,
                                            bean.getImgUrl(), null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The parsed list, possibly shorter than the array, replaces the
                            // stored ads as one JSON string.
                            try {
                                String adsJson = JSONHelper
                                        .toJSON(ads);
                                PreferenceUtils.setAd(
                                        getApplicationContext(),
                                        adsJson);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // Sent by the refresh thread 3 s after the button returns; ImageView.setAlpha
                // takes 0 to 255, so 80 leaves the button about a third opaque.
                case HANDLE_ALPHA:
                    floatViewHome.setAlpha(80);
                    break;
                // First half of a flip: FloatWindowSwitch turns the button from 0 to 90 degrees,
                // and DisplayNextView takes over when that turn ends.
                case HANDLE_SWITCH_PIC:
                    FloatWindowSwitch.applyRotation(floatViewHome, 0, 90,
                            new DisplayNextView());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * First icon of the bar; clicking it, directly or through an outside touch, restores the
     * button.
     */
    ImageView home;
    /**
     * Latest fade timer; replaced on each home click.
     */
    Thread refresh;

    /**
     * Builds the button and the bar, sets up the overlay window, attaches the button and starts
     * the flip thread. Every icon ends at 45 dp through the shared layoutParams: some first get
     * params sized to their bitmaps, but each is replaced by the 45 dp params before the window is
     * added.
     */
    private void createFloatView() {// 创建悬浮球框
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DimensUtils.get45dp(getApplicationContext()),
                DimensUtils.get45dp(getApplicationContext()));
        homeContainer = new LinearLayout(getApplicationContext());
        homeContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        floatViewHome = new ImageView(this.getApplicationContext());
        floatViewHome.setImageBitmap(ResourceUtil.getBitmap(
                getApplicationContext(), "tfloat"));
        floatViewHome.setOnTouchListener(homeListener);
        // Swaps the button for the bar in the same window slot and params. switching goes false,
        // so the flips stay stopped, and switchEnd is cleared.
        floatViewHome.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                wm.removeView(floatView);
                floatView = floatViewItem;
                wm.addView(floatView, params);
                switching = false;
                switchEnd = false;
            }
        });
        floatViewHome.setLayoutParams(layoutParams);
        homeContainer.addView(floatViewHome);

        floatViewItem = new LinearLayout(getApplicationContext());
        floatViewItem.setOnTouchListener(touchListener);
        // The empty listener makes the bar clickable. After the drag listener returns false on
        // ACTION_DOWN, the bar's own touch handling claims the gesture, so the MOVE events that
        // follow still reach the listener.
        floatViewItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        home = new ImageView(this.getApplicationContext());
        home.setImageBitmap(ResourceUtil.getBitmap(getApplicationContext(),
                "tfloat1"));
        // Swaps the bar back to the button, shows the first picture at full opacity and restarts
        // the 3 s fade. Example: taps at 0 s and 2 s interrupt the first timer, so the button dims
        // at about 5 s rather than 3 s.
        home.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                wm.removeView(floatView);
                floatViewHome.setImageBitmap(switchPics.get(0));
                floatView = homeContainer;
                wm.addView(floatView, params);
                switching = false;
                floatViewHome.setAlpha(255);
                // Interrupting the older timer makes its sleep throw, so only the newest timer
                // sends HANDLE_ALPHA.
                if (refresh != null && refresh.isAlive())
                    refresh.interrupt();
                refresh = new Thread() {
                    public void run() {
                        super.run();
                        try {
                            sleep(3000);
                            mHandler.sendEmptyMessage(HANDLE_ALPHA);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                refresh.start();
            }
        });
        home.setLayoutParams(layoutParams);
        floatViewItem.addView(home);

        ImageView gift = new ImageView(this.getApplicationContext());
        Bitmap b = ResourceUtil.getBitmap(getApplicationContext(),
                "tfloat_front_gift");
        gift.setLayoutParams(new LinearLayout.LayoutParams(b.getWidth(), b
                .getHeight()));
        gift.setImageDrawable(ImageUtils.newSelector(getApplicationContext(),
                "tfloat_gift", "tfloat_gift_pressed", "tfloat_gift_pressed",
                "tfloat_gift_pressed"));
        // Opens XYLoginAccountActivity with Extra_Selected set to Extra_GIFT, and hide then stops
        // this service. FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
        // context.
        gift.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        XYLoginAccountActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(XYLoginAccountActivity.Extra_Selected,
                        XYLoginAccountActivity.Extra_GIFT);
                startActivity(intent);
                FloatingWindow
                        .hide(getApplicationContext());
            }
        });
        gift.setLayoutParams(layoutParams);
        floatViewItem.addView(gift);

        ImageView bbs = new ImageView(this.getApplicationContext());
        b = ResourceUtil.getBitmap(getApplicationContext(), "tfloat_bbs");
        bbs.setLayoutParams(new LinearLayout.LayoutParams(b.getWidth(), b
                .getHeight()));
        bbs.setImageDrawable(ImageUtils.newSelector(getApplicationContext(),
                "tfloat_bbs", "tfloat_bbs_pressed", "tfloat_bbs_pressed",
                "tfloat_bbs_pressed"));
        // Same as the gift icon, but selects Extra_BBS.
        bbs.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        XYLoginAccountActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(XYLoginAccountActivity.Extra_Selected,
                        XYLoginAccountActivity.Extra_BBS);
                startActivity(intent);
                FloatingWindow
                        .hide(getApplicationContext());
            }
        });
        bbs.setLayoutParams(layoutParams);
        floatViewItem.addView(bbs);

        ImageView account = new ImageView(this.getApplicationContext());
        b = ResourceUtil.getBitmap(getApplicationContext(), "tfloat_account");
        account.setLayoutParams(new LinearLayout.LayoutParams(b.getWidth(), b
                .getHeight()));
        account.setImageDrawable(ImageUtils.newSelector(getApplicationContext(),
                "tfloat_account", "tfloat_account_pressed",
                "tfloat_account_pressed", "tfloat_account_pressed"));
        // Opens the same activity with no Extra_Selected, then hides.
        account.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        XYLoginAccountActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                FloatingWindow
                        .hide(getApplicationContext());
            }
        });
        account.setLayoutParams(layoutParams);
        floatViewItem.addView(account);

        ImageView help = new ImageView(this.getApplicationContext());
        b = ResourceUtil.getBitmap(getApplicationContext(), "tfloat_help");
        help.setLayoutParams(new LinearLayout.LayoutParams(b.getWidth(), b
                .getHeight()));
        help.setImageDrawable(ImageUtils.newSelector(getApplicationContext(),
                "tfloat_help", "tfloat_help_pressed",
                "tfloat_help_pressed", "tfloat_help_pressed"));
        // Opens XYLoginChangePass with showwhere 1 and, unlike the other icons, leaves the overlay
        // and service running.
        help.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        XYLoginChangePass.class);
                intent.putExtra("com.xy.help.showwhere", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }
        });
        help.setLayoutParams(layoutParams);
        floatViewItem.addView(help);

        ImageView hide = new ImageView(this.getApplicationContext());
        b = ResourceUtil.getBitmap(getApplicationContext(), "tfloat_hide");
        hide.setImageDrawable(ImageUtils.newSelector(getApplicationContext(),
                "tfloat_hide", "tfloat_hide_pressed",
                "tfloat_hide_pressed", "tfloat_hide_pressed"));
        // Hides through the same service path and also stores false, unlike the gift, bbs and
        // account icons, which hide without touching the flag.
        hide.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                FloatingWindow.hide(getApplicationContext());
                // 设置标志位，表示浮窗已关闭
                PreferenceUtils.setFloatWindowShowing(getApplicationContext(),
                        false);
            }
        });
        floatViewItem.addView(hide);
        hide.setLayoutParams(layoutParams);

        wm = (WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ALERT draws above other apps' windows and needs the overlay permission.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE leaves key input with the window below, and NOT_TOUCH_MODAL lets touches
        // outside the overlay pass to windows behind it. WATCH_OUTSIDE_TOUCH still reports those
        // touches to the listeners as ACTION_OUTSIDE.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH; // 悬浮球不可聚焦
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        int[] xy = getInitFloatLocation();
        params.x = xy[0];
        params.y = xy[1];
        // The button is attached at once and isAdded is set, so the first check does not add it
        // again; that check removes it if another app is on top.
        floatView = homeContainer;
        wm.addView(floatView, params);
        isAdded = true;
        switchPic = new Thread(new SwitchPic());
        switchPic.start();

    }

    /**
     * Pictures the button cycles through: index 0 is its default picture, followed by
     * tfloat_front_gift and tfloat_front_bbs.
     */
    private List<Bitmap> switchPics = new ArrayList<Bitmap>(0);

    private void initPics() {
        switchPics.add(ResourceUtil.getBitmap(getApplicationContext(), "tfloat"));
        switchPics.add(ResourceUtil.getBitmap(getApplicationContext(),
                "tfloat_front_gift"));
        switchPics.add(ResourceUtil.getBitmap(getApplicationContext(),
                "tfloat_front_bbs"));
    }

    /**
     * Position in switchPics of the picture being shown; next() keeps it between 0 and the list
     * size.
     */
    private int index;

    /**
     * Advances to the next picture and marks the end of one full cycle. With 3 pictures, moving
     * index from 0 to 1 returns the gift picture, and 1 to 2 returns the bbs picture. Moving 2 to
     * 3 returns picture 3 % 3 = 0, resets index to 0, sets switchEnd and dims the button to 80. So
     * three flips end back on the default picture, and SwitchPic stops asking.
     */
    private Bitmap next() {
        index++;
        Bitmap b = switchPics.get(index % switchPics.size());
        floatViewHome.setAlpha(255);
        if (index == switchPics.size()) {
            index = 0;
            switchEnd = true;
            if (floatViewHome != null)
                floatViewHome.setAlpha(80);
        }
        return b;
    }

    /**
     * Starting offset of a third of the screen width and minus a third of its height; on a 1080 x
     * 1920 screen that is (360, -640).
     */
    private int[] getInitFloatLocation() {
        int[] result;
        result = new int[2];
        result[0] = DensityUtil.getScreenWidth(getApplicationContext()) / 3;
        result[1] = -(DensityUtil.getScreenHeight(getApplicationContext()) / 3);
        return result;
    }

    /**
     * Resolves every activity that answers a HOME intent; a package with several such activities
     * appears once per activity.
     */
    private List<String> getHomes() {
        List<String> names = new ArrayList<String>();
        PackageManager packageManager = this.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }

    @SuppressWarnings("deprecation")
    /**
     * 判断当前界面是否是桌面
     */
    public boolean isHome() {
        if (mActivityManager == null) {
            mActivityManager = (ActivityManager) this
                    .getSystemService(ACTIVITY_SERVICE);
        }
        // Asks for at most the top task and checks whether its top activity's package is in
        // homeList.
        List<RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        Log.d(FloatWindowService.class.getName(), rti.get(0).topActivity
                .getPackageName());
        return homeList.contains(rti.get(0).topActivity.getPackageName());
    }

    /**
     * 界面是否需要显示浮窗
     */
    @SuppressWarnings("deprecation")
    public boolean isOutside() {
        if (mActivityManager == null) {
            mActivityManager = (ActivityManager) this
                    .getSystemService(ACTIVITY_SERVICE);
        }
        // True only when the top task's top activity belongs to this app's own package, so the
        // overlay shows inside this app and is hidden everywhere else.
        RunningTaskInfo taskInfo = mActivityManager.getRunningTasks(1).get(0);
        String nowPackage = taskInfo.topActivity.getPackageName();
        return nowPackage.equals(this.getPackageName());
    }

    /**
     * Starts true and is cleared by touches and view swaps. Nothing here sets it true again, so
     * flips run only until the first interaction.
     */
    boolean switching = true;
    /**
     * Polls isOutside and logs the result once a second, with no exit from its loop.
     */
    private Thread deamon = new Thread() {
        public void run() {
            super.run();
            while (true) {
                boolean outside = isOutside();
                Log.d(TAG, outside + "");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        ;
    };

    /**
     * Runs SwitchPic; started at the end of createFloatView and interrupted by onDestroy, which
     * ends its loop from either sleep.
     */
    private Thread switchPic;

    /**
     * After a one-time 10 s delay, it asks for a flip every 4 s while switching is true and
     * switchEnd is false, until onDestroy interrupts it.
     */
    private class SwitchPic implements Runnable {
        @Override
        public void run() {

            while (true) {
                try {
                    if (!sleepOver) {
                        Thread.sleep(10000);
                        sleepOver = true;
                    }
                } catch (InterruptedException e1) {
                    return;
                }
                // Only posts a request; the flip itself runs on the handler's thread because it
                // changes the view.
                if (switching && !switchEnd)
                    mHandler.sendEmptyMessage(HANDLE_SWITCH_PIC);
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }


    /**
     * Second stage of a flip. When the 0 to 90 degree turn ends with the button edge-on, it swaps
     * in the next picture, resets the size to 45 dp and posts the return turn. Both branches post
     * SwapViews(1), so the return always starts at -90 degrees.
     */
    private final class DisplayNextView implements AnimationListener {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DimensUtils.get45dp(getApplicationContext()),
                DimensUtils.get45dp(getApplicationContext()));

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {

            floatViewHome.setImageBitmap(next());
            floatViewHome.setLayoutParams(layoutParams);
            if (!which) {
                // Posting runs the return turn on a later pass of the main loop, after this
                // callback has returned.
                homeContainer.post(new SwapViews(1));
            } else {
                homeContainer.post(new SwapViews(1));
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Set in createFloatView; the handler, next() and SwapViews all read floatViewHome.
     */
    private ImageView floatViewHome;
    private LinearLayout homeContainer, floatViewItem;
    /**
     * which is set by SwapViews after each return turn; sleepOver is set once by SwitchPic after
     * its 10 s start delay.
     */
    boolean which = false, sleepOver = false;

    /**
     * Final stage of a flip: turns the button back to face-on about its own center over 1000 ms,
     * slowing towards the end. fillAfter keeps the last frame after the animation ends. Direction
     * 0 starts at 90 degrees and sets which true; any other value starts at -90 and sets which
     * false.
     */
    private final class SwapViews implements Runnable {

        private final int mdirection;

        public SwapViews(int direction) {
            mdirection = direction;
        }

        public void run() {

            // The pivot comes from the view's current size; a button 90 px wide and high turns
            // about (45, 45).
            final float centerX = floatViewHome.getWidth() / 2.0f;
            final float centerY = floatViewHome.getHeight() / 2.0f;
            Rotate3d rotation;
            if (mdirection == 0) {
                rotation = new Rotate3d(90, 0, centerX, centerY, 310.0f, false);
                which = true;
            } else {
                rotation = new Rotate3d(-90, 0, centerX, centerY, 310.0f, false);
                which = false;
            }

            rotation.setDuration(1000);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            floatViewHome.startAnimation(rotation);
        }
    }

    /**
     * Set by next() after a full picture cycle; stops further flip requests until a button click
     * clears it.
     */
    boolean switchEnd = false;

    /**
     * Shared by both listeners; reset on each ACTION_DOWN and set once a drag passes 5 px.
     */
    boolean isMoved = false;

}
