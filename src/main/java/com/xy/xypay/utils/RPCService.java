package com.xy.xypay.utils;

import com.xy.xypay.bean.BoundMobileBean;
import com.xy.xypay.bean.ChangeNickBean;
import com.xy.xypay.bean.ChangePasswordBean;
import com.xy.xypay.bean.CheckLoginBean;
import com.xy.xypay.bean.FindPasswordBean;
import com.xy.xypay.bean.ForumBean;
import com.xy.xypay.bean.GetAccountInfoBean;
import com.xy.xypay.bean.GetPayLogBean;
import com.xy.xypay.bean.LoginBean;
import com.xy.xypay.bean.RPCBean;
import com.xy.xypay.bean.RegBean;
import com.xy.xypay.bean.UIDBean;
import com.xy.xypay.bean.XPayArg;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The SDK's calls to its server. Each call posts its bean as a JSON object (the bean's fields by
 * name) to BASE + call + "/", and the server answers {"ret":int,"msg":String,"data":object|array}.
 * Called on worker threads; a call with no answer returns null.
 */
public class RPCService {
	/** The server's calls, on the host XYLoginActivity's gamePayInfo address names. */
	public static final String BASE = "http://api-02.novamu.example/QMQJ/inapi/";

	/**
	 * Created lazily under the synchronized getInstance. The object holds no state, so one
	 * instance serves every thread.
	 */
	private static RPCService instance;

	public static synchronized RPCService getInstance() {
		if (instance == null) {
			instance = new RPCService();
		}
		return instance;
	}

	public RPCBean login(LoginBean bean) {
		return call("login", json(bean));
	}

	public RPCBean checkLogin(CheckLoginBean bean) {
		return call("checkLogin", json(bean));
	}

	public RPCBean getUid(UIDBean bean) {
		return call("getUid", json(bean));
	}

	public RPCBean pwdReg(RegBean bean) {
		return call("pwdReg", json(bean));
	}

	public RPCBean mobHasReg(String phone) {
		return call("mobHasReg", obj("phone", phone));
	}

	public RPCBean mobLogin(RegBean bean, String sid) {
		// "sid" is put after the bean's fields, so it replaces a RegBean field of the same name.
		return call("mobLogin", put(json(bean), "sid", sid));
	}

	public RPCBean mobReg(RegBean bean) {
		return call("mobReg", json(bean));
	}

	public RPCBean findPassword(FindPasswordBean bean) {
		return call("findPassword", json(bean));
	}

	public RPCBean getAccountInfo(GetAccountInfoBean bean) {
		return call("getAccountInfo", json(bean));
	}

	public RPCBean changeNick(ChangeNickBean bean) {
		return call("changeNick", json(bean));
	}

	public RPCBean changePassword(ChangePasswordBean bean) {
		return call("changePassword", json(bean));
	}

	public RPCBean boundMobile(BoundMobileBean bean) {
		return call("boundMobile", json(bean));
	}

	public RPCBean getPayLog(GetPayLogBean bean) {
		return call("getPayLog", json(bean));
	}

	/** The user-centre page address, or null. */
	public String history(ForumBean bean) {
		return url(call("history", json(bean)));
	}

	/** The recharge (Diamantes) page address, or null. */
	public String forum(ForumBean bean) {
		return url(call("forum", json(bean)));
	}

	/** The promotions page address, or null. */
	public String gift(ForumBean bean) {
		return url(call("gift", json(bean)));
	}

	public RPCBean ad(String appid) {
		return call("ad", obj("appid", appid));
	}

	/** Sends a pay order; data {"orderid", "status"}, status 5000 when paid. */
	public RPCBean order(XPayArg arg, String uid, String resourceId) {
		// "uid" and the lowercase "resourceid" are put last, so they override any XPayArg field
		// with the same name.
		return call("order", put(put(json(arg), "uid", uid), "resourceid", resourceId));
	}

	/**
	 * Package-private so StatisticsService can post calls without a bean. Returns null for a null
	 * or empty answer, for text that is not JSON, or for an answer without an int "ret". A missing
	 * "msg" becomes "" and a missing "data" becomes null.
	 */
	RPCBean call(String name, JSONObject body) {
		String answer = HttpUtils.doPostRequest(BASE + name + "/", false, body.toString());
		if (answer == null || answer.length() == 0) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(answer);
			RPCBean bean = new RPCBean();
			bean.setRet(json.getInt("ret"));
			bean.setMsg(json.optString("msg"));
			bean.setData(json.opt("data"));
			return bean;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String url(RPCBean bean) {
		// Only ret 0 with object data counts. Array data, absent data or a missing "url" key all
		// give null.
		if (bean == null || bean.getRet() != 0 || !(bean.getData() instanceof JSONObject)) {
			return null;
		}
		return ((JSONObject) bean.getData()).optString("url", null);
	}

	/** A JSON object of the given key/value pairs. */
	static JSONObject obj(String... keyValues) {
		JSONObject json = new JSONObject();
		// The loop stops while i + 1 is still in range, so an odd count drops the last key. For
		// example, ("a","1","b") gives {"a":"1"}.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			put(json, keyValues[i], keyValues[i + 1]);
		}
		return json;
	}

	/**
	 * A rejected key or value is printed and left out. The same object is always returned, so
	 * calls can be chained.
	 */
	private static JSONObject put(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/** The bean's instance fields by name (null ones left out). */
	private static JSONObject json(Object bean) {
		// Only fields declared on the bean's own class are sent, not inherited ones. Field names
		// are the request keys, so renaming a field changes the request.
		JSONObject json = new JSONObject();
		for (Field field : bean.getClass().getDeclaredFields()) {
			// Synthetic fields, such as an inner class's outer reference, would otherwise be sent
			// too.
			if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
				continue;
			}
			try {
				field.setAccessible(true);
				put(json, field.getName(), field.get(bean));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return json;
	}
}
