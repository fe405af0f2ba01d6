/*
 * Streams an HTTP GET response into a file or any OutputStream, with 30-second connect and read
 * timeouts. Errors are printed, never thrown, so callers see failure only in what was written,
 * which may be nothing or a partial body. downloadFromURL leaves the caller's OutputStream open;
 * downloadFileFromURL closes the stream it opens.
 */
package com.edu.zjicm.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
 * Http 连接工具
 * 
 */
public class HttpUtils {

	private static void closeInputStream(InputStream inputstream) {
		if (inputstream != null)
			try {
				inputstream.close();
			} catch (Exception e) {

			}
	}

	private static void closeOutputStream(OutputStream outputstream) {
		if (outputstream != null)
			try {
				outputstream.close();
			} catch (Exception e) {

			}
	}

	/**
	 * 下载Url对应的文件，保存到目标文件
	 *@param url Url链接
	 *@param file 目标文件
	 */
	public static void downloadFileFromURL(String url, File file) {
		File filedir=file.getParentFile();
		// mkdirs creates any missing directories above the file too.
		if(!filedir.exists())
		{
			boolean succ =filedir.mkdirs();
			System.out.println(filedir.getPath()+"不存在 创建2"+succ);
		}
		FileOutputStream fos;
		try {
			// The file is created or truncated before any connection, so a failed download leaves
			// an empty or partial file.
			fos = new FileOutputStream(file);
			downloadFromURL(url, fos, file.getName());
			closeOutputStream(fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载Url对应的内容，写入输出流
	 *@param url  Url链接
	 *@param outputstream  输出字节流
	 *@param useragent  UA
	 */
	public static void downloadFromURL(String url, OutputStream outputstream,
			String useragent) {
		URL requestURL;
		HttpURLConnection httpurlconnection = null;
		BufferedInputStream bufferedinputstream = null;
		
		try {
			// 创建URL
			requestURL = new URL(url);
			httpurlconnection = (HttpURLConnection) requestURL.openConnection();
			// A null or empty agent keeps the platform's default User-Agent.
			if (useragent != null && !useragent.equals(""))
				httpurlconnection.addRequestProperty("User-Agent", useragent);
			
			//设置连接超时
			httpurlconnection.setConnectTimeout(1000*30);
			//设置读取数据超时时间
			httpurlconnection.setReadTimeout(1000*30);
			
			// getInputStream sends the request and throws IOException for error statuses such as
			// 404, leaving the stream null so nothing is written.
			bufferedinputstream = new BufferedInputStream(httpurlconnection
					.getInputStream());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// 读取数据并写入输出流
		if (bufferedinputstream != null) {
			int i;
			byte buffer[] = new byte[1024];
			try {
				// read returns -1 at end of stream; only the i bytes actually read are written,
				// since the buffer may be partly filled.
				while ((i = bufferedinputstream.read(buffer)) != -1) {
					outputstream.write(buffer, 0, i);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeInputStream(bufferedinputstream);
			}
		}
		if (httpurlconnection != null)
			httpurlconnection.disconnect();

	}

}
