/*
 * Loads images by URL through three tiers: an in-memory LruCache sized in bytes, disk files named
 * by the MD5 hex of the URL, and an HTTP download. Each request is keyed by hash, width and
 * height, and mTasksMap holds one BitmapAsyncTask per key so that callers asking for the same
 * image join its weakly held handler list. The task decodes or downloads in the background, then
 * caches the bitmap, drops its map entry and calls each live handler.
 */
package com.edu.zjicm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BitmapLoader {
	private MessageDigest mDigest;
	private Context mContext;
	private File mDiskCacheDir;
	/**
	 * Entries are weighed in bytes by sizeOf, so cacheSize is a byte budget; a 100x100 ARGB_8888
	 * bitmap counts 40000.
	 */
	private LruCache mMemoryCache;
	private HashMap mTasksMap;

	public BitmapLoader(Context context, int cacheSize) {
		mContext = context;
		mMemoryCache = new LruCache(cacheSize) {
			protected int sizeOf(String key, Bitmap bitmap) {
				int size = 0;
                // 判断当前系统版本是否大于等于3.1(Api 12)
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
					size = bitmap.getByteCount();
				} else {
					size = bitmap.getRowBytes() * bitmap.getHeight();
				}
				return size;
			}

			@Override
			protected int sizeOf(Object key, Object value) {
				return sizeOf((String) key, (Bitmap) value);
			}
		};

		// 如果SD卡挂载
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			mDiskCacheDir = new File(Environment.getExternalStorageDirectory(),
					"Android/data/com.medev.hznu/cache/images");
		} else {
            // 没有的话，使用内部缓存目录
			mDiskCacheDir = context.getCacheDir();
		}
		//如果不存在该文件夹，则创建
		if (!mDiskCacheDir.exists())
			mDiskCacheDir.mkdirs();
		try {
			mDigest = MessageDigest.getInstance("md5");
		} catch (NoSuchAlgorithmException e) {
		}
		mTasksMap = new HashMap();
	}

	/**
	 * Detaches one handler from the pending task with the same URL and size; the task is cancelled
	 * only when no handler remains.
	 */
	public void cancelImageLoadingForURL(String url, int width, int height,
			BitmapLoaderHandler handler) {
		if (url != null) {
			String key = getCacheKey(digestURL(url), width, height);
			BitmapAsyncTask bitmapTask = (BitmapAsyncTask) mTasksMap.get(key);
			if (null != bitmapTask)
				bitmapTask.removeBitmapLoaderHandler(handler);// 停止异步查询
		}
	}

	public void cancelImageLoadingForURL(String url, BitmapLoaderHandler handler) {
		cancelImageLoadingForURL(url, 0, 0, handler);
	}

	/**
	 * Empties memory, then deletes the whole disk cache directory; downloadFileFromURL recreates
	 * missing directories on the next load.
	 */
	public void clearCache() {
		mMemoryCache.evictAll();
		FileUtils.removeDirectoryOrFile(getImageCachePath());
	}

	public void loadImageFromURL(String path, int width, int height,
			BitmapLoaderHandler handler) {
		// 路径不为空
		if (path != null) {
            // 获取规范的cache名称
			String filename = digestURL(path);
            // 获取唯一的key
			String key = getCacheKey(filename, width, height);
            // 从缓存中查询
			Bitmap bitmap = (Bitmap) mMemoryCache.get(key);
            //如果已在缓存中，则返回结果
            if (bitmap != null) {
				// A memory hit calls onLoaded at once on the caller's thread, with no onLoading
				// first, so handler must be non-null here.
				handler.onLoaded(bitmap);
			} else {
                // 否则进行异步查找
                //如果异步查找任务池中不存在，则生成任务
                BitmapAsyncTask task = (BitmapAsyncTask) mTasksMap.get(key);
				// One task per key: a later caller joins the running task instead of downloading
				// again. A cancelled task never calls its handlers, so it is replaced.
				if (task == null || task.isCancelled()) {
					// 构造图片加载异步任务
					BitmapAsyncTask bitmapTask = new BitmapAsyncTask(handler, filename, key,
							width, height);
					// The task is registered before it starts, so a request arriving before it
					// finishes finds it and joins it.
					mTasksMap.put(key, bitmapTask);
                    // 执行异步任务
                    bitmapTask.executeCompat(new String[] { path });
				} else {
                    // 存在则添加处理
					task.addBitmapLoaderHandler(handler);
					if (handler != null)
						handler.onLoading();
				}
			}
		}
	}

	public void loadImageFromURL(String url, BitmapLoaderHandler handler) {
		loadImageFromURL(url, 0, 0, handler);
	}

	private BitmapFactory.Options decodeBoundsOfCachedImage(File file) {
		BitmapFactory.Options options = null; // 生成新的图片的属性
		FileInputStream fis;
		try {
			// 文件输入流
			fis = new FileInputStream(file);
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true; // 设置该属性为true只解码图片边框
			BitmapFactory.decodeStream(fis, null, options);
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return options;
	}

	/**
	 * 解码图片
	 * 
	 * @param file
	 *            文件
	 * @param width
	 *            压缩宽
	 * @param height
	 *            压缩高
	 * @return 返回加载的图片Bitmap
	 */
	private Bitmap decodeCachedImage(File file, int width, int height) {
		final int MAX_SIZE = 640; // 最大压缩值
		Bitmap bitmap = null;
		BitmapFactory.Options options = decodeBoundsOfCachedImage(file);
		if (options != null) {
			options.outWidth = (options.outWidth > MAX_SIZE ? MAX_SIZE
					: options.outWidth);
			options.outHeight = (options.outHeight > MAX_SIZE ? MAX_SIZE
					: options.outHeight);
			// 计算缩放比
			int scale = 1;
			if ((options.outWidth > width && width != 0 || options.outHeight > height
					&& height != 0)) {
				// The ratio follows the height for square or landscape requests and the width
				// otherwise; a zero size means no limit. Example: a 1000x800 file asked at 200x100
				// caps to 640x640, so scale = round(640/100) = 6, which BitmapFactory may round
				// down to a power of two.
				if (width >= height && height != 0) {
					scale = Math.round((float) options.outHeight / height);
				} else if (width < height && width != 0) {
					scale = Math.round((float) options.outWidth / width);
				}
			}
			options.inSampleSize = scale;

			// JPEG图片使用RGB_565解码以减少内存占用
			if ("image/jpeg".equals(options.outMimeType)) {
				options.inPreferredConfig = Bitmap.Config.RGB_565;
			}
			options.inJustDecodeBounds = false; // 改为该属性为false解码图片内容
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				// 根据 Options参数，减少图片的像素,就可以进行图片压缩了，对于得到的图片就不会占用那么多内存了
				bitmap = BitmapFactory.decodeStream(fis, null, options);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {

				}
			}
		}
		return bitmap;
	}

	/**
	 * 散列URL
	 * 
	 * @param url
	 *            URL
	 * @return 返回散列后的字符串
	 */
	private String digestURL(String url) {
		// Gives 32 lowercase hex characters; digest also resets mDigest, so one hash does not
		// carry into the next.
		return toHexString(mDigest.digest(url.getBytes()));
	}

	/**
	 * 拼接缓存Key
	 * 
	 * @param key
	 *            散列
	 * @param width
	 *            宽
	 * @param height
	 *            高
	 * @return 返回由散列、宽、高组成的Key
	 */
	private String getCacheKey(String key, int width, int height) {
		// Example: hash h at 200x100 gives "h|200|100"; other sizes of the same URL get separate
		// memory entries and tasks but share one disk file.
		return key + "|" + width + "|" + height;
	}

	private String getImageCachePath() {
		return mDiskCacheDir.getPath();
	}

	private String toHexString(byte bytes[]) {
		StringBuilder stringbuilder = new StringBuilder(bytes.length * 2);
		for (int j = 0; j < bytes.length; j++) {
			byte value = bytes[j];
			// & 0xff maps the signed byte to 0..255, so -1 becomes "ff"; single digits get a
			// leading zero to keep two characters per byte.
			String s = Integer.toHexString(value & 0xff);
			if (s.length() == 1)
				stringbuilder.append("0");
			stringbuilder.append(s);
		}
		return stringbuilder.toString();
	}

	/**
	 * One download or decode per cache key; handlers are held by WeakReference, so a handler
	 * nothing else references is dropped without a call.
	 */
	public class BitmapAsyncTask extends AsyncTaskCompat
	{
		private String mCacheKey;
		private String mCacheFilename;
		private ArrayList mLoaderHandlers = new ArrayList(1);
		private int mWidth;
		private int mHeight;

		/**
		 * A handler already present, compared by identity, is not added again, so it is notified
		 * only once.
		 */
		private void addBitmapLoaderHandler(BitmapLoaderHandler handler)
		{
			for (Iterator iterator = mLoaderHandlers.iterator(); iterator.hasNext();)
			{
				WeakReference reference = (WeakReference)iterator.next();
				if (reference != null && reference.get() == handler)
				{
					return;
				}
			}
			mLoaderHandlers.add(new WeakReference(handler));
		}

		private void removeBitmapLoaderHandler(BitmapLoaderHandler handler)
		{
			for (Iterator iterator = mLoaderHandlers.iterator(); iterator.hasNext();)
			{
				WeakReference reference = (WeakReference)iterator.next();
				if (reference != null && reference.get() == handler)
				{
					iterator.remove();
					break;
				}
			}

			// After cancel, onCancelled runs instead of onPostExecute, so no handler gets a
			// result, and the next load of this key starts a new task.
			if (mLoaderHandlers.size() == 0)
			{
				cancel(true);
			}
		}

		protected Bitmap doInBackground(String args[])
		{
			Bitmap bitmap;
			try
			{
				String url = args[0];
                // 查询缓存文件集中是否有该文件缓存
				File file = new File(getImageCachePath(), mCacheFilename);
                // 存在则生成Bitmap,否则下载
                if (file.exists())
				{
					// A cached file that fails to decode is deleted, so the next request downloads
					// it again.
					bitmap = decodeCachedImage(file, mWidth, mHeight);
					if (bitmap == null)
					{
						file.delete();
					}
				}
				else
				{
					File tmpfile = new File(getImageCachePath(), mCacheFilename);
					// The download creates the file before connecting and only prints errors, so a
					// failure usually shows here as a file that decodes to null.
					HttpUtils.downloadFileFromURL(url, tmpfile);
					if (tmpfile.exists())
					{
						bitmap = decodeCachedImage(tmpfile, mWidth, mHeight);
						if (bitmap != null)
						{
							tmpfile.renameTo(file);
						}
						else
						{
							tmpfile.delete();
						}
					}
					else
					{
						bitmap = null;
					}
				}
			}
			catch (Exception e)
			{
				bitmap = null;
			}
			return bitmap;
		}

		@Override
		protected Object doInBackground(Object args[])
		{
			// Raw AsyncTask erases to Object; the cast holds because loadImageFromURL passes a
			// String[] that reaches here unchanged.
			return doInBackground((String[]) args);
		}

		@Override
		protected void onCancelled()
		{
			// A new task may already have taken this key; only this task's own entry is dropped.
			if (mTasksMap.get(mCacheKey) == this)
				mTasksMap.remove(mCacheKey);
		}

		protected void onPostExecute(Bitmap bitmap)
		{
			// The entry is dropped before handlers run, so a load issued from onLoaded starts a
			// new task or hits the memory cache.
			mTasksMap.remove(mCacheKey);
			//如果程序没有终止，并且图片不为空，并且key值不为空，则添加到缓存集中并交给Handler类处理
            if (!isCancelled())
			{
				if (bitmap != null && mCacheKey != null)
				{
					mMemoryCache.put(mCacheKey, bitmap);
				}
				for (Iterator iterator = mLoaderHandlers.iterator(); iterator.hasNext();)
				{
					WeakReference reference = (WeakReference)iterator.next();
					if (reference != null && reference.get() != null)
					{
						((BitmapLoaderHandler)reference.get()).onLoaded(bitmap);
					}
				}

			}
		}

		@Override
		protected void onPostExecute(Object result)
		{
			onPostExecute((Bitmap) result);
		}

		@Override
		protected void onPreExecute()
		{
			Iterator iterator = mLoaderHandlers.iterator();
			do
			{
				if (!iterator.hasNext())
				{
					break;
				}
				WeakReference reference = (WeakReference)iterator.next();
				if (reference != null && reference.get() != null)
				{
					((BitmapLoaderHandler)reference.get()).onLoading();
				}
			} while (true);
		}

		private BitmapAsyncTask(BitmapLoaderHandler handler, String fileName, String key, int width, int height)
		{
			mLoaderHandlers.add(new WeakReference(handler));
			mCacheFilename = fileName;
			mCacheKey = key;
			mWidth = width;
			mHeight = height;
		}

	}

    /**
     * 图片加载接口
     */
	public static interface BitmapLoaderHandler {
		/**
		 * 加载中
		 */
		void onLoading();

		/**
		 * 加载完成
		 * 
		 * @param bitmap
		 */
		void onLoaded(Bitmap bitmap);
	}
	
}
