package com.xy.xypay.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Turns a list of beans into a JSON array and back, through the beans' public getters and
 * setters: getImgUrl() and setImgUrl(..) go with the key "imgUrl".
 */
public class JSONHelper {

	/**
	 * beans must be a Collection, or the cast throws ClassCastException. Getters declared on
	 * Object are skipped, which keeps getClass() out. A getter that returns null leaves its key
	 * out, because JSONObject.put with null removes the key.
	 */
	public static String toJSON(Object beans) throws Exception {
		JSONArray array = new JSONArray();
		for (Object bean : (Collection<?>) beans) {
			JSONObject object = new JSONObject();
			for (Method m : bean.getClass().getMethods()) {
				String name = m.getName();
				if (name.startsWith("get") && name.length() > 3 && m.getParameterTypes().length == 0
						&& m.getDeclaringClass() != Object.class) {
					object.put(key(name), m.invoke(bean));
				}
			}
			array.put(object);
		}
		return array.toString();
	}

	/** A List of elemClass beans from a JSON array; an empty string gives an empty list. */
	public static <T> List<T> parseCollection(String json, Class<?> collClass, Class<T> elemClass)
			throws Exception {
		List<T> list = new ArrayList<T>();
		// null and "" are read as "[]". Any other text must be a JSON array of objects, or this
		// throws JSONException.
		JSONArray array = new JSONArray(json == null || json.length() == 0 ? "[]" : json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			T bean = elemClass.newInstance();
			for (Method m : elemClass.getMethods()) {
				String name = m.getName();
				if (name.startsWith("set") && name.length() > 3 && m.getParameterTypes().length == 1
						&& object.has(key(name))) {
					// A String setter gets getString, which turns a number into its text. Any
					// other setter gets the raw JSON value, whose type must fit the parameter or
					// invoke throws.
					m.invoke(bean, m.getParameterTypes()[0] == String.class
							? object.getString(key(name)) : object.get(key(name)));
				}
			}
			list.add(bean);
		}
		return list;
	}

	private static String key(String accessor) {
		// charAt(3) is the letter after "get" or "set"; callers check that the length is greater
		// than 3. For example, "setImgUrl" gives 'i' + "mgUrl".
		return Character.toLowerCase(accessor.charAt(3)) + accessor.substring(4);
	}
}
