/*
 * Base task that surrounds background work with feedback on a parent Activity: an optional
 * indeterminate progress dialog before the work, then a toast and a broadcast chosen by the
 * Boolean result. A zero resource id skips the matching toast, a null message id skips the
 * broadcast, and a null parent skips both. The dialog is dismissed whether the task finishes or is
 * cancelled.
 */
package com.edu.zjicm.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

public class AsyncTaskUnit extends AsyncTask<Void, Void, Boolean> {
	private static final String TAG = "AsyncTaskUnit";
	// 父Activity
	protected Activity mParent;

	// Dialog
	private ProgressDialog mProgressDialog;

	// Boolean标志
	protected boolean mShowDialog;

	// 等待Dialog显示的文字的资源id
	protected int mWaitingId;

	// 成功或失败时显示的提示ID
	protected int mSuccessId, mErroId;

	// 使用失败或者是成功后广播的消息ID号
	protected String mMsgId;

	// 错误原因存放
	protected Exception mReason;

	public AsyncTaskUnit(Activity parent, String msgId,
			int waitingId, int successId, int errorId) {
		this.mParent = parent;
		this.mWaitingId = waitingId;
		this.mMsgId = msgId;
		this.mErroId = errorId;
		this.mSuccessId = successId;
		this.mShowDialog = true;
	}

	public AsyncTaskUnit(Activity parent, String msgId,
			int waitingId, int successId, int errorId, boolean showDialog) {
		this.mParent = parent;
		this.mWaitingId = waitingId;
		this.mMsgId = msgId;
		this.mErroId = errorId;
		this.mSuccessId = successId;
		this.mShowDialog = showDialog;
	}

	/**
	 * The dialog is built once and reused, so later calls only show it again; the waiting text is
	 * read through mParent, which must be non-null here.
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mParent);
			mProgressDialog.setMessage(mParent.getString(mWaitingId));
			mProgressDialog.setIndeterminate(true); // 不确定进度模式
		}
		mProgressDialog.show();
		return mProgressDialog;
	}

	/**
	 * dismiss can throw IllegalArgumentException once the dialog's window is detached; ignoring it
	 * keeps the task's end from crashing.
	 */
	protected void dismissProgressDialog() {
		if (mProgressDialog != null) {
			try {
				this.mProgressDialog.dismiss();
			} catch (IllegalArgumentException ex) {
			}
		}
	}

	@Override
	protected Boolean doInBackground(Void[] params) {
		try {
			return false;
		} catch (Exception e) {
			this.mReason = e;
		}
		return false;
	}

	@Override
	protected void onCancelled() {
		this.dismissProgressDialog();
	}

	@Override
	protected void onPostExecute(Boolean success) {
		if (success){
			if (mSuccessId != 0) {
				// 判断是否显示Toast
				if (mParent != null)
					Toast.makeText(mParent,
						mParent.getString(mSuccessId), Toast.LENGTH_LONG).show();
			}
			if (mMsgId != null) {
				if (mParent != null)
					mParent.sendBroadcast(new Intent(mMsgId));
			}
		} else {
			// On failure the broadcast goes out before the error toast. The intent carries only
			// mMsgId, so receivers cannot tell success from failure by it.
			if (mMsgId != null) {
				if (mParent != null)
					mParent.sendBroadcast(new Intent(mMsgId));
			}
			if (mErroId != 0) {
				if (mParent != null)
					Toast.makeText(mParent,
							mParent.getString(mErroId), Toast.LENGTH_LONG).show();
			}
		}
		
		dismissProgressDialog();
	}

	@Override
	protected void onPreExecute() {
		if (mShowDialog)
			showProgressDialog();
	}

	public void setShowDialog(boolean showDialog) {
		this.mShowDialog = showDialog;
	}

 
}
