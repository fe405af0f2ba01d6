/*
 * Collects a feedback text and submits it with the stored user id through HttpApi.feedBack. The
 * submit button checks only that the text is non-empty; otherwise it shakes the button and shows a
 * toast. A background task sends the request, and a toast reports the outcome, with the text box
 * cleared on success. onCreate calls init, then initEvents, then creates the progress dialog that
 * the task shows on construction and dismisses when it finishes.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.zjicm.entity.FeedBack;
import com.edu.zjicm.utils.CommonUtils;
import com.edu.zjicm.utils.NetWorkState;

/**
 * 意见反馈
 * 
 */

public class FeedBackActivity extends Activity implements View.OnClickListener {

	private ImageView mBackImg, mOkImg;
	private TextView mTitleTv;
	private EditText mContentEdit;
	private FeedBack result;

	private Button submitback;

	/**
	 * Must run before initEvents, which sets listeners on the views found here.
	 */
	private void init() {

		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setText(R.string.feedback);
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setVisibility(View.VISIBLE);
		mOkImg = (ImageView) findViewById(R.id.right_img);
		// The confirm image is hidden, so only the back image and the submit button can be tapped
		// in the header area.
		mOkImg.setVisibility(View.GONE);

		mContentEdit = (EditText) findViewById(R.id.content_edit);
		// All three callbacks are empty, so typing triggers nothing until submit is pressed.
		mContentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		submitback = (Button) findViewById(R.id.submitback);

	}

	private void initEvents() {
		mBackImg.setOnClickListener(this);
		mOkImg.setOnClickListener(this);
		submitback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.submitback:
			// 提交
			String content = mContentEdit.getText().toString();
			// Only a length of zero is rejected; text made only of spaces is sent.
			if ( content.length() < 1) {
				CommonUtils.startShakeAnim(FeedBackActivity.this,
						submitback);
				Toast.makeText(FeedBackActivity.this, "反馈内容不能为空...",
						Toast.LENGTH_LONG).show();

			} else {
				new FeedBackTaskUnit().execute();
			}
			break;
		case R.id.password:
			CommonUtils.startShakeAnim(FeedBackActivity.this, mContentEdit);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		init();
		initEvents();
		// The dialog is created after the listeners are set. That is enough because a task is only
		// constructed from a click, and clicks are handled after onCreate returns.
		dialog = new ProgressDialog(this);
		dialog.setMessage("加载中...");
	}

	private ProgressDialog dialog;

	/*
	 * 意见反馈
	 */
	public class FeedBackTaskUnit extends AsyncTask<String, String, Object> {

		public FeedBackTaskUnit() {
			dialog.show();
		}

		@Override
		protected Object doInBackground(String... params) {
			HttpApi api = new HttpApi();
			Zjicm mZjicm = (Zjicm) getApplication();
			// 清除上一次的结果
			result = null;
			try {
				// The content is read again on the background thread rather than taken from the
				// text checked in onClick. If the call throws, result stays null and the user is told
				// it failed.
				result = api.feedBack(mZjicm.getmPrefAdapter().getUserId(),
						mContentEdit.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object obj) {
			super.onPostExecute(obj);
			// Network state is checked only after the request has finished. When it reports no
			// network, that message wins over any result it got.
			if (!NetWorkState.getNetworkState(FeedBackActivity.this)) {
				Toast.makeText(FeedBackActivity.this, "无网络,重试",
						Toast.LENGTH_LONG).show();
			}else{
				// Success needs both a parsed result and isRes() true. Anything else, including a
				// thrown request, shows "反馈失败".
				if(result != null && result.isRes()){
					Toast.makeText(FeedBackActivity.this, "反馈成功", Toast.LENGTH_LONG).show();
					mContentEdit.setText("");
				}else{
					Toast.makeText(FeedBackActivity.this, "反馈失败", Toast.LENGTH_LONG).show();
				}
			}
			
			// Dismissed after whichever message was shown, so the dialog closes in every branch.
			dialog.dismiss();
		}
	}

}
