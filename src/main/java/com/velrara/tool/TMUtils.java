/*
 * Gives a Unity game static helpers for Android device queries: free RAM and free storage,
 * text-to-speech, an append-only order record, a scan of installed apps for listed permissions,
 * the launch type, and device description strings. Speech setup runs in a fixed order.
 * StartCheckTTS launches the engine's data check. StartCheckTTSResult expects that activity's
 * result encoded as a string, and it builds the engine. The engine's init callback sets the shared
 * tts and IsTextToSpeechEnable and reports "true" or "false" to the Unity object SdkPluginLayer.
 * SpeakText works only after that succeeds, and DoDestroy releases the engine.
 */
package com.velrara.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TMUtils {

	//判断是否支持语言合成  
    public static final int MY_DATA_CHECK_CODE = 10001;
    /**
     * Shared speech state: tts is assigned only in StartCheckTTSResult and cleared on init failure
     * or in DoDestroy, and the flag turns true only once the Chinese locale is accepted; SpeakText
     * needs both.
     */
    private static TextToSpeech tts = null;
    private static boolean IsTextToSpeechEnable = false;
    
	// 获取系统当前可用内存
	public static long GetUnUsedMem(Activity act) {
		ActivityManager am = (ActivityManager) act
				.getSystemService(Service.ACTIVITY_SERVICE);
		MemoryInfo mi = new MemoryInfo();
		// getMemoryInfo fills mi in place, and availMem is reported in bytes.
		am.getMemoryInfo(mi);
		return mi.availMem;
	}

	public static boolean CheckSDCard() {
		String status = Environment.getExternalStorageState();

		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	/**
	 * Free space in whole megabytes, taken from external storage when it is mounted and from the
	 * data partition otherwise.
	 */
	public static long getAvailableMemorySize() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return getAvailableExternalMemorySize();
		else
			return getAvailableInternalMemorySize();
	}

	private static long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Block size and count are held as long before multiplying, and the divisions truncate.
		// For example, 500,000 blocks of 4096 bytes is 2,048,000,000 bytes, which gives 1953 MB.
		return availableBlocks * blockSize / 1024 / 1024;
	}

	private static long getAvailableExternalMemorySize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize / 1024 / 1024;
	}
	
	public static void StartCheckTTS(final Activity act)
	{
		Intent checkIntent = new Intent();  
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);  
        // The answer comes back through the activity's onActivityResult under MY_DATA_CHECK_CODE
        // and is not handled here. StartCheckTTSResult expects those codes passed on as a string.
        act.startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
        Log.d("TTS","StartCheckTTS");
	}
	
	public static void StartCheckTTSResult(final Activity act,String arg)
	{
		Log.d("TTS","StartCheckTTSResult:"+arg);
		// arg must be "requestCode_resultCode". For example, "10001_1" gives 10001 and 1, and
		// CHECK_VOICE_DATA_PASS is 1. A wrong number of parts returns with no Unity callback, and
		// a non-numeric part throws NumberFormatException.
		String as[]=arg.split("_");
		if(as==null||as.length!=2) return;
		int requestCode = Integer.parseInt(as[0]);
		int resultCode = Integer.parseInt(as[1]);
		// Any other request code is ignored and Unity gets no callback.
		if (requestCode == MY_DATA_CHECK_CODE) 
		{  
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) 
            {  
                //TTS引擎已经存在，初始化TTS引擎  
                tts = new TextToSpeech(act, 
                		new TextToSpeech.OnInitListener() 
                {
					@Override
					public void onInit(int status) 
					{
					// 初始化成功回调
					if (status == TextToSpeech.SUCCESS)
					{
						// 判断是否支持Locale.Chinese语音朗读  
						int result = tts.isLanguageAvailable(Locale.CHINA);
						Log.d("TTS","isLanguageAvailable:"+result);
						// Only a missing language or missing data counts as failure; every
						// available codes enable speech.
						if (result != TextToSpeech.LANG_NOT_SUPPORTED
								 && result != TextToSpeech.LANG_MISSING_DATA) 
						{
							// 设置朗读语言
							tts.setLanguage(Locale.CHINA);
							// The flag is set before Unity is told "true", so a SpeakText call
							// made from that callback already finds speech enabled.
							IsTextToSpeechEnable = true;
							UnityPlayer.UnitySendMessage("SdkPluginLayer", "OnCheckTTSCallback", "true");
						} 
						else 
						{
							IsTextToSpeechEnable = false;
							UnityPlayer.UnitySendMessage("SdkPluginLayer", "OnCheckTTSCallback", "false");
							// After shutdown the engine is unusable, so it is nulled. Speech stays
							// off until another check succeeds.
							tts.shutdown();
							tts = null;
						}
					} 
					else if (status == TextToSpeech.ERROR) 
					{
						IsTextToSpeechEnable = false;
						UnityPlayer.UnitySendMessage("SdkPluginLayer", "OnCheckTTSCallback", "false");
						// An engine that can't be bound reports this inside the constructor, before
						// tts is assigned.
						if (tts != null) {
							tts.shutdown();
							tts = null;
						}
					}
					}
				});
            } 
            else 
            {  
                //丢失TTS引擎  
            	IsTextToSpeechEnable = false;
            	// No engine is created when voice data is missing; Unity only hears "false".
            	UnityPlayer.UnitySendMessage("SdkPluginLayer", "OnCheckTTSCallback", "false");
            }  
        }  
	}
	
	public static void SpeakText(Activity act,String text)
	{
		Log.d("TTS","text:"+text);
		// Text sent before init succeeds, or after a failure, is dropped without notice.
		if(tts!=null&&IsTextToSpeechEnable==true)
    	{
    		// QUEUE_FLUSH cuts off the current utterance and drops queued ones, so the newest text
    		// always wins.
    		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    	}
	}
	
	public static void DoDestroy(Activity act)
	{
		// Safe to call more than once because tts is nulled. The flag is left set, but SpeakText
		// also checks tts.
		if (tts != null) 
		{
            tts.shutdown(); // 关闭TTS关闭引擎  
            tts = null;
        }
	}
	
	public static int GetMobileScreenSize()
	{
		Activity act = UnityPlayer.currentActivity;
        Window window = act.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        int screenWidth, screenHeight;
        // Point-based getSize is used from API 13 on, with the older getWidth and getHeight below
        // that. The width in pixels is what is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) 
        { 
        	Point size = new Point();
        	display.getSize(size);
        	screenWidth = size.x;
        	screenHeight = size.y;
        }
        else
        {
        	screenWidth = display.getWidth(); 
        	screenHeight = display.getHeight();
        }
        return screenWidth;
	}

	/**
	 * 
	 * @param  msg  写到订单记录本中的消息
	 */
	public static void Writefile(Activity act,String msg) {
		String orderfile = "orderrecard";
		FileWriter dos = null;
		try {
			// The second argument opens the file in append mode. Each message goes on its own line
			// in the app's private files directory, and write failures are only logged, never
			// thrown.
			dos = new FileWriter(act.getFilesDir() + "/" + orderfile, true);
			dos.write(msg + "\n");
			dos.flush();
			dos.close();
		} catch (Exception e) {
			Log.e("TMUtils", "order record not written", e);
		} finally {
			try {
				if (dos != null)
					dos.close();
			} catch (Exception e2) {
			}
		}
	}
	
	
	
	//敏感权限列表
	static String _UnsafePermission[]={
		"KILL_BACKGROUND_PROCESSES",
		"PROCESS_OUTGOING_CALLS",
		"MOUNT_UNMOUNT_FILESYSTEMS",
		"SIGNAL_PERSISTENT_PROCESSES",
		"SET_PROCESS_LIMIT",
		"SET_TIME",
		"GET_TASKS"
	};
	
	
	/**
	 * Scans _UnsafePermission in order and stops at the first match. A null permission throws
	 * NullPointerException.
	 */
	static Boolean IsUnsafePermission(String permission)
	{
		Boolean Ret=false;
		for (int j=0;j<_UnsafePermission.length; j++) 
		{ 
			// Matching is by the last part of the name, so a fully qualified name like
			// "android.permission.GET_TASKS" also matches, and SET_TIME_ZONE doesn't match SET_TIME.
			if(permission.equals(_UnsafePermission[j]) || permission.endsWith("." + _UnsafePermission[j]))
			{
				Ret=true;
				break;
			}
		}
		return Ret;
	}
	
	
	/**
	 * Returns the matching package names joined by "*", for example "com.a*com.b", or "" when none
	 * match. Each app is listed at most once because the inner loop breaks on its first listed
	 * permission.
	 */
	public static String CheckUnsafeApp() {
		
		Activity act = UnityPlayer.currentActivity;
		String packageNamelist="";
		try{
			PackageManager pManager = act.getPackageManager();
			List<ApplicationInfo> appList = pManager.getInstalledApplications(0);
			Iterator<ApplicationInfo> iterator = appList.iterator();
			int count=0;
			while (iterator.hasNext()) {
				count++;
		    	ApplicationInfo appApplicationInfo = iterator.next();
		    	String packageName = appApplicationInfo.packageName;
		    	// Any exception here or later, such as NameNotFoundException for an app removed
		    	// mid-scan, ends the whole scan. Names already collected are discarded and "" is
		    	// returned.
		    	PackageInfo pinfo = pManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
		    	String[] permissions = pinfo.requestedPermissions;
		    	if(permissions != null)
		    	{
			          for (int i=0;i <permissions.length; i++) 
			          { 
			              String strPermission = permissions[i];

			              if(IsUnsafePermission(strPermission)){  
			            	  if(packageNamelist.equals(""))
			            	  {
			            		  packageNamelist=packageName;
			            	  }
			            	  else
			            	  {
			            		  packageNamelist+="*"+packageName;
			            	  }
			            	  break;	  
		              	  }
		          	  }
		    	}
			}
			Log.d("tmsk","count="+count+" packageNamelist:"+packageNamelist);
		}catch(Exception e)
		{
			 Log.d("tmsk", "Exception:" + e.toString());
			 packageNamelist="";
		}
		return packageNamelist;
  }
	/**
	 * Returns "0" in three cases: the package name contains "lenovo", the launch intent carries
	 * the LAUNCHER, LEANBACK_LAUNCHER or DEFAULT category, or it has a "me_from" extra. Every
	 * other case returns "1".
	 */
	public static String GetAppStartType() {
		Activity act = UnityPlayer.currentActivity;
		Intent it = act.getIntent();
		String strIsAutoStart = "1";
		String pack=act.getPackageName();
		if (pack != null&&pack.contains("lenovo")) {
			strIsAutoStart = "0";
		} else {
			Set<String> cate = it.getCategories();
			if (cate != null
					&& (cate.contains("android.intent.category.LAUNCHER")
							|| cate.contains("android.intent.category.LEANBACK_LAUNCHER") || cate
								.contains("android.intent.category.DEFAULT"))) {
				strIsAutoStart = "0";
			} else if (it.getExtras() != null
					&& it.getExtras().get("me_from") != null) {
				strIsAutoStart = "0";
			} else {
				strIsAutoStart = "1";
			}
		}		
		return strIsAutoStart;
	}
	
	static private final String[] paths = { "system/bin/su", "system/xbin/su", "system/sbin/su" };

	/**
	 * Returns "1" as soon as any path in paths exists, otherwise "0"; errors while checking also
	 * give "0".
	 */
	public static synchronized String getRootAhth() 
	{
		try {
			for (String path : paths) {
				File file = new File(path);
				if (file != null && file.exists()) {
					return "1";
				}
			}
		} catch (Exception e) {
			Log.e("TianMa",e.toString());
		}
	    return "0";
	}
	
	public static String getBuildInfo()
	{
			// Build.VERSION.SDK is the string form of the API level. The fields are joined as
			// "KEY:value" pairs separated by commas.
			String info = String.format("MODEL:%s,MANUFACTURER:%s,PRODUCT:%s,SDK:%s,HARDWARE:%s,DEVICE:%s,HOST:%s",Build.MODEL,Build.MANUFACTURER,Build.PRODUCT,Build.VERSION.SDK,Build.HARDWARE,Build.DEVICE,Build.HOST);
			return info;
	}
		
	/**
	 * Copies /proc/cpuinfo line by line with "\r\n" endings. If the file can't be read, it returns
	 * whatever was read before the failure, or "".
	 */
	public static String getCpuInfos() {
		FileReader fr = null;
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
				
		try {
			fr = new FileReader("/proc/cpuinfo");
			if (fr != null) {
				br = new BufferedReader(fr, 1024);
				String line = br.readLine();
				while (line != null) {
					sb.append(line);
					sb.append("\r\n");
					line = br.readLine();
				}
				br.close();
			}
		} catch (IOException ioe) {
			Log.e("TianMa",ioe.toString());
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception e) {
				
			}
			try {
				if (fr != null) {
					fr.close();
				}
			} catch (Exception e) {
				
			}
		}
			
		return sb.toString();
	}
		
	public static String getPhoneInfo() {
		String strTelephoneNumber="";
		String operator="";
		Activity act = UnityPlayer.currentActivity;
		TelephonyManager telephonyManager = (TelephonyManager) act.getSystemService(Service.TELEPHONY_SERVICE);
		// getLine1Number runs outside the try, so its exceptions reach the caller. A null result
		// is formatted as "null".
		strTelephoneNumber = telephonyManager.getLine1Number();
		try
		{
			operator = telephonyManager.getSimOperator();
			if (operator == null || operator.equals(""))
			{
				operator = telephonyManager.getSubscriberId();
			}
		}
		catch(Exception e)
		{
			Log.e("TianMa",e.toString());
		}
		// The value labelled imsi holds the SIM operator code when there is one. The subscriber id
		// is used only when that code is empty, and the value is "" if lookup threw.
		String ph_number = String.format("phone_number:%s, imsi:%s", strTelephoneNumber,operator);
		return ph_number;
	}
	
	public static String GetIsMoniqiInfo()
	{
		String buildinfo=getBuildInfo();
		String cpuInfos=getCpuInfos();
		String phoneInfo= getPhoneInfo();
		// Parts are joined with "*", giving build info, then CPU text, then phone info, as in
		// "MODEL:...*processor...*phone_number:...".
		return buildinfo+"*"+cpuInfos+"*"+phoneInfo;
	}
}
