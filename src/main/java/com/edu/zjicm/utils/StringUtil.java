package com.edu.zjicm.utils;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * null、空串或 JSON 的 "null" 都算空
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0 || "null".equals(value);
	}

	/**
	 * null 变为 ""，其余原样返回
	 */
	public static String isSp(String value) {
		return value == null ? "" : value;
	}
}
