/*
 * Sends GET or form-encoded POST requests with HttpURLConnection, reads the whole reply as UTF-8
 * text and passes it to a Parser that returns a zjicmType. Both public send methods go through the
 * private send, which switches to POST only when a form string is present. encode builds the
 * name=value&... text used both for URL parameters and for POST bodies.
 */
package com.edu.zjicm.utils;

import android.util.Log;

import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.parser.Parser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Http 请求：GET/POST 取回文本交给解析器；任何失败都返回 null
 */
public class HttpRequest {
	private static final String TAG = "HttpRequest";
	/**
	 * 30 seconds, applied both to connecting and to reading.
	 */
	private static final int TIME_OUT = 1000 * 30;

	/**
	 * 拼接带参数的 url
	 */
	public String createHttpUri(String url, NameValuePair... params) {
		if (params == null || params.length == 0) {
			return url;
		}
		// Example: base with pairs (id, "1") and (q, "a b") gives base?id=1&q=a+b.
		return url + "?" + encode(Arrays.asList(params));
	}

	public zjicmType sendHttpGet(String url, Parser<? extends zjicmType> parser) {
		// A null form keeps the request a GET.
		return send(url, null, parser);
	}

	public zjicmType sendHttpPost(String url, List<NameValuePair> form,
			Parser<? extends zjicmType> parser) {
		// An empty form list still sends a POST, with an empty body, because encode returns "" and
		// not null.
		return send(url, encode(form), parser);
	}

	private zjicmType send(String url, String form, Parser<? extends zjicmType> parser) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			// The method and output flag must be set before getOutputStream, which opens the
			// connection.
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			// An error status makes getInputStream throw, so it also ends in the catch and returns
			// null.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			// With a null parser the request is still sent, but null is returned.
			return parser == null ? null : parser.parse(body.toString("UTF-8"));
		} catch (Exception e) {
			// Catching Exception also covers parser failures, so every failure is logged with its
			// url and returns null.
			Log.e(TAG, url, e);
			return null;
		} finally {
			// disconnect runs on both success and failure.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String encode(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (NameValuePair p : params) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Null values are sent as empty, so (k, null) becomes "k=".
				String value = p.getValue() == null ? "" : p.getValue();
				sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			// UTF-8 is required on every Java platform, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
