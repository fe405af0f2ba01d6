/*
 * Reports whether the device has an active, connected network, using ConnectivityManager;
 * ContactsActivity uses it to choose its error message.
 */
package com.edu.zjicm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkState {

	/**
	 * 有已连接的网络时返回 true
	 */
	public static boolean getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated as offline.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
