/*
 * Converts the map of remembered accounts to a single string and back. The map is written with
 * Java serialization, so the map and every AccountBean in it must be Serializable, and the bytes
 * are Base64-encoded so they fit in a preferences string.
 */
package com.xy.xypay.utils;

import android.util.Base64;

import com.xy.xypay.bean.AccountBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * Stores the remembered accounts in preferences: the map is Java-serialized and the bytes
 * Base64-encoded into a plain string.
 */
public class SerializeUtils {

	public static String serializeAccount(Map<String, AccountBean> map) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(map);
		out.close();
		// NO_WRAP keeps the result on one line with no line breaks. deSerializationAccount decodes
		// with the same flag.
		return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}

	@SuppressWarnings("unchecked")
	public static Map<String, AccountBean> deSerializationAccount(String s)
			throws IOException, ClassNotFoundException {
		// IOException is thrown when the decoded bytes are not a serialized stream. The generic
		// cast is unchecked, so a map holding other value types only fails when its entries are
		// used.
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
				Base64.decode(s, Base64.NO_WRAP)));
		try {
			return (Map<String, AccountBean>) in.readObject();
		} finally {
			in.close();
		}
	}
}
