/*
 * Stand-in for xUtils' HttpUtils (com.lidroid.xutils.HttpUtils), which no registry serves:
 * download() fetches the URL into the target file on its own thread over HttpURLConnection and
 * calls back on the main thread: onLoading(total, current, false) as bytes arrive, then onSuccess
 * or onFailure. The target is always written afresh (autoResume and autoRename are not needed by
 * the app, which deletes the file first).
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	public void download(final String url, final String target, boolean autoResume,
			boolean autoRename, final RequestCallBack<File> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = new File(target);
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					int code = conn.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + code);
					}
					final long total = conn.getContentLength();
					File parent = file.getParentFile();
					if (parent != null) {
						parent.mkdirs();
					}
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buf = new byte[8192];
						long current = 0;
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							current += n;
							final long done = current;
							main.post(new Runnable() {
								@Override
								public void run() {
									callBack.onLoading(total, done, false);
								}
							});
						}
					} finally {
						out.close();
						in.close();
					}
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<File>(file));
						}
					});
				} catch (final IOException e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e), e.getMessage());
						}
					});
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}
}
