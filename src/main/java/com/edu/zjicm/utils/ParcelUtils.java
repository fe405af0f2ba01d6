/*
 * Thin wrappers over Parcel.writeString and readString; strings must be read back in the same
 * order they were written.
 */
package com.edu.zjicm.utils;

import android.os.Parcel;

/**
 * Parcel 读写字符串，null 原样往返
 */
public class ParcelUtils {
	public static void writeStringToParcel(Parcel dest, String value) {
		dest.writeString(value);
	}

	public static String readStringFromParcel(Parcel source) {
		return source.readString();
	}
}
