/*
 * Gives AsyncTask subclasses one start method that picks the executor by platform version; it is
 * final, so subclasses cannot change that choice.
 */
package com.edu.zjicm.utils;

import android.os.AsyncTask;
import android.os.Build;

public abstract class AsyncTaskCompat extends AsyncTask{
	
	public final AsyncTask executeCompat(Object[] params){
		// 判断系统API是否大于等于11(Android 3.0)，是则使用线程池并行执行
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			return execute(params);
		}
		
	}
}
