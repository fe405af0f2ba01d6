/*
 * Signs a user in, then loads and stores their profile before closing with RESULT_OK. A click
 * checks that both fields are filled and starts LoginTaskUnit, which posts the credentials. Only
 * if the answer reports success does it start UserInfoTaskUnit, which fetches the profile and
 * writes it to the preference adapter and the menu table. Both tasks pass results through the
 * shared checkResult field instead of the AsyncTask return value: doInBackground sets it and
 * onPostExecute reads it.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.edu.zjicm.db.MenuDAO;
import com.edu.zjicm.entity.CheckResult;
import com.edu.zjicm.utils.NetWorkState;

public class LoginActivity extends Activity {
	/** 登陆用户名和密码 */
	private EditText username, password;
	/** 用户id */
	private String userId;
	/** 密码 */
	private String pwd;
	/** 登陆用户 **/
	private CheckResult checkResult;
	/** 登陆对话框 **/
	private ProgressDialog dialog;

	private Button submit_login;

	/**
	 * Application object whose preference adapter holds the login and profile values written
	 * below.
	 */
	private Zjicm zjicm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		zjicm = (Zjicm) getApplication();
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		// Prefills the account field with the user id saved by the last successful login.
		username.setText(zjicm.getmPrefAdapter().getUserId());
		dialog = new ProgressDialog(this);
		dialog.setMessage("登录中...");
		submit_login = (Button) findViewById(R.id.submit_login);
		submit_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getText().toString() never yields null, so the empty-string tests do the real
				// checking; whitespace-only input passes.
				userId = username.getText().toString();
				pwd = password.getText().toString();
				if (userId != null && !"".equals(userId)) {
					if (pwd != null && !"".equals(pwd)) {
						// The entered id also stays in the userId field, which
						// UserInfoTaskUnit.onPostExecute reads when saving.
						new LoginTaskUnit().execute(userId, pwd);
					} else {
						Toast.makeText(LoginActivity.this, "用户密码不能为空!", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(LoginActivity.this, "用户帐号不能为空！", Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		// 屏幕旋转等重建时先关掉对话框，任务结束时再关它也无妨
		dialog.dismiss();
		super.onDestroy();
	}

	public class LoginTaskUnit extends AsyncTask<String, String, Object> {
		/**
		 * Runs on the thread that constructs the task, here the UI thread in the click handler, so
		 * the dialog shows before the background work starts.
		 */
		public LoginTaskUnit() {
			dialog.show();// 显示登录对话框
		}

		@Override
		protected Object doInBackground(String... params) {
			HttpApi mHttpApi = new HttpApi();
			// 清除上一次的结果
			checkResult = null;
			// 得到用户信息
			try {
				// Any exception leaves checkResult null, which onPostExecute reports as a failed
				// login.
				checkResult = mHttpApi.check(params[0], params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// A non-null answer can still be a refusal: its message is shown either way, and
			// getRes decides whether to fetch the profile.
			if (checkResult != null) {
				// 提示信息
				Toast.makeText(LoginActivity.this, checkResult.getMessage(), Toast.LENGTH_LONG)
						.show();
				if (checkResult.getRes()) {
					// 获取添加用户信息
					new UserInfoTaskUnit(userId).execute();
				}
			} else {
				// When there is no answer, the network state picks between a generic failure
				// message and a no-network message.
				if (NetWorkState.getNetworkState(LoginActivity.this)) {
					Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_LONG).show();

				} else {
					Toast.makeText(LoginActivity.this, "无网络,重试", Toast.LENGTH_LONG).show();
				}
			}
			// The dialog closes here, before the profile request started above finishes.
			dialog.dismiss();

		}
		
	}

	public class UserInfoTaskUnit extends AsyncTask<String, String, Object> {
		/**
		 * Holds the id given at construction. The save step uses the activity's userId field,
		 * which has the same value when LoginTaskUnit starts this task.
		 */
		private String requestUserId;

		public UserInfoTaskUnit(String userId) {
			requestUserId = userId;
		}

		@Override
		protected Object doInBackground(String... params) {
			HttpApi mHttpApi = new HttpApi();
			// 清除登录接口的结果
			checkResult = null;
			// 得到用户信息
			try {
				checkResult = mHttpApi.userInfo(requestUserId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (checkResult != null) {
				MenuDAO mDAO = new MenuDAO(LoginActivity.this);
				String allIds = mDAO.getMenuByID(LoginActivity.this, userId);
				// An existing menu string for this user is kept; only when none is stored is the
				// default list of ids 0 through 8 saved.
				if (allIds == null || "".equals(allIds)) {
					mDAO.save(userId, "0,1,2,3,4,5,6,7,8");
				}
				mDAO.destoryDB();
				// 保存登陆信息
				zjicm.getmPrefAdapter()
						.setUserName(checkResult.getUserName());
				zjicm.getmPrefAdapter().setUserType(checkResult.getType());
				zjicm.getmPrefAdapter().setUserId(userId);
				zjicm.getmPrefAdapter()
						.setUserTypeStr(checkResult.getTypeStr());
				zjicm.getmPrefAdapter()
						.setUserName(checkResult.getUserName());
				zjicm.getmPrefAdapter()
						.setDepartment(checkResult.getOrgName());
				zjicm.getmPrefAdapter().setOrgCode(checkResult.getOrgCode());
				zjicm.getmPrefAdapter().setTelephone(checkResult.getMobile());
				zjicm.getmPrefAdapter().setGender(checkResult.getGender());
				zjicm.getmPrefAdapter().setGenderStr(
						checkResult.getGenderStr());
				Intent intent = new Intent();
				// Sent after all the preference writes, so a receiver for this action sees the new
				// values.
				intent.setAction("com.medev.hznu.intent.action.SETUSERNAME");
				sendBroadcast(intent);
				// 告诉等待登录结果的调用者登录成功
				setResult(RESULT_OK);
				LoginActivity.this.finish();
				
			} else {
				if (NetWorkState.getNetworkState(LoginActivity.this)) {
					Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(LoginActivity.this, "无网络,重试", Toast.LENGTH_LONG).show();
				}
			}

		}
	}

}
