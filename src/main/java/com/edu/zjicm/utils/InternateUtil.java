/*
 * Maps the active network to a coarse label, for callers that need the kind of connection rather
 * than just whether one exists.
 */
package com.edu.zjicm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 当前网络类型
 */
public class InternateUtil {

	/**
	 * "wifi"、"2g"、"3g"、"4g"，无网络为 "none"
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that is present but not connected counts as "none".
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Every type other than wifi is classified by its mobile subtype below.
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2g";
		// LTE and NR both report "4g"; there is no higher label.
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_NR:
			return "4g";
		default:
			// UMTS、EVDO、HSPA 等其余移动网络按 3G 计
			return "3g";
		}
	}
}
