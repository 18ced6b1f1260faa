/*
 * Stand-in for the iapppay payment SDK (com.iapppay.*); not the vendor's code.
 * Builds the signed parameter string: key=value pairs in the order added, joined by &, then
 * &sign=<hex MD5 of that string followed by the app key>.
 */
package com.iapppay.mpay.tools;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

public class PayRequest {
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public String genSignedUrlParamString(String appKey) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        byte[] d = MessageDigest.getInstance("MD5").digest((sb + appKey).getBytes("UTF-8"));
        StringBuilder sign = new StringBuilder();
        for (byte b : d) {
            sign.append(String.format("%02x", b & 0xff));
        }
        return sb + "&sign=" + sign;
    }
}
