/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as hex text.
 */
package com.edu.zjicm.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Encode {

	/**
	 * UTF-8 字节的 MD5，32 位小写十六进制
	 */
	public static String getMd5Value(String value) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					value.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0-255 so %02x prints exactly two digits:
				// byte -1 gives "ff", and 10 gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are required on every Java platform, so neither catch is expected to
			// run.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
