/*
 * A background task that can show a progress dialog before it runs. When it finishes, it shows a
 * success or error toast from string resources, sends a broadcast, and dismisses the dialog. The
 * dialog is only shown when mShowDialog is true in onPreExecute. Run as written here,
 * doInBackground returns false, so the task takes the failure path.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 异步任务类AsyncTask，是android一个针对Thread和Handler的轻量级封装，其主要目的就是简化对UI的异步操作。
在使用AsyncTask时只要重载相关回调方法，并定义好输入/输出类型即可
 *
 */
public class AsyncTaskUnit extends AsyncTask<Void, Void, Boolean> {
	/**
	 * When not null, this is used as the broadcast action, and the broadcast is sent on both
	 * success and failure.
	 */
	protected String mMsgId;
	protected int mWaitingId;
	/**
	 * A value of 0 means no success toast is shown; mErroId works the same way for failure.
	 */
	protected int mSuccessId;
	protected int mErroId;
	protected boolean mShowDialog;
	/**
	 * Created on first show and then reused, so repeated shows use one dialog.
	 */
	private ProgressDialog mProgressDialog;
	protected Activity mParent;
	private static final String TAG = "AsyncTaskUnit";
	protected Exception mReason;

	public AsyncTaskUnit(Activity parent, String msgId, int waitingId,
			int successId, int erroId) {
		this.mParent = parent;
		this.mWaitingId = waitingId;
		this.mMsgId = msgId;
		this.mErroId = erroId;
		this.mSuccessId = successId;
		this.mShowDialog = false;
	}

	public AsyncTaskUnit(Activity parent, String msgId, int waitingId,
			int successId, int erroId, boolean showDialog) {
		this.mParent = parent;
		this.mWaitingId = waitingId;
		this.mMsgId = msgId;
		this.mErroId = erroId;
		this.mSuccessId = successId;
		this.mShowDialog = showDialog;
	}

	/**
	 * This only has an effect if it is called before execute, because onPreExecute reads the flag.
	 */
	public void setShowDialog(boolean mShowDialog) {
		this.mShowDialog = mShowDialog;
	}
	/**
	 * 获取进度条
	 */
	private ProgressDialog showProgressDialog() {
		ProgressDialog dialog = mProgressDialog;
		if (mProgressDialog == null) {
			dialog = new ProgressDialog(mParent);
			// mWaitingId must be a valid string resource id, because it is resolved the first time
			// the dialog is built.
			dialog.setMessage(mParent.getString(mWaitingId));
			dialog.setIndeterminate(true);
			mProgressDialog = dialog;
		}
		dialog.show();
		return dialog;
	}

	protected void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}
	/**
	 * onPreExecute方法用于在执行后台任务前做一些UI操作。
	 */
	@Override
	protected void onPreExecute() {
		if (mShowDialog) {
			showProgressDialog();
		}
	}
	/**
	 * doInBackground方法内部执行后台任务,不可在此方法内修改UI。
	 * 可以调用publishProgress方法更新实时的任务进度,自动回调onProgressUpdate方法。
	 */
	@Override
	protected Boolean doInBackground(Void... params) {
		try {
		} catch (Exception e) {
			mReason = e;
			return false;
		}
		return false;
	}
	/**
	 * onPostExecute方法用于在执行完后台任务后更新UI,显示异步任务的执行结果。
	 */
	@Override
	protected void onPostExecute(final Boolean success) {
		// success is unboxed here, so a null result throws instead of taking either branch.
		if (success) {
			if (mSuccessId != 0 && mParent != null) {
				Toast.makeText(mParent, mParent.getString(mSuccessId),
						Toast.LENGTH_SHORT).show();
			}
			if (mMsgId != null && mParent != null) {
				Intent intent = new Intent(mMsgId);
				mParent.sendBroadcast(intent);
			}
		} else {
			if (mMsgId != null && mParent != null) {
				Intent intent = new Intent(mMsgId);
				mParent.sendBroadcast(intent);
			}
			if (mErroId != 0 && mParent != null) {
				Toast.makeText(mParent, mParent.getString(mErroId),
						Toast.LENGTH_SHORT).show();
			}
		}
		// The dialog is dismissed after either branch; onCancelled dismisses it too, because a
		// cancelled AsyncTask does not reach onPostExecute.
		dismissProgressDialog();
	}
	/**
	 * 取消异步任务时该方法被调用
	 */
	@Override
	protected void onCancelled() {
		dismissProgressDialog();
	}
}
