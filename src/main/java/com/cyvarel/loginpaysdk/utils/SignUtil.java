/*
 * Declares two native methods that build a signature string from a map; the native library is
 * loaded when the class initializes.
 */
package com.cyvarel.loginpaysdk.utils;

import java.util.Map;

/**
 * Sign工具类，用于生成签名sign
 */
public class SignUtil {
	static {
		System.loadLibrary("pvr_login_pay");
	}

	/**
	 * 签名方法
	 */
	public native static String signMap(Map<String, Object> optionMap);

	public native static String signMapBySelf(Map<String, Object> sourceMap, String app_id, String app_key);

}
