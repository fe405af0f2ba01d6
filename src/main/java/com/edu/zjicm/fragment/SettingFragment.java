/*
 * Settings screen whose feedback and about rows launch their activities and whose logout button
 * clears the stored login. onCreateView looks up the application object and the button, and after
 * it onViewCreated finds the two rows and wires their clicks. onResume reapplies the button's
 * visibility from the stored user name. Logging out writes "未登录" as the name and an empty user
 * type, sends a broadcast with a fixed action, and hides the button.
 */
package com.edu.zjicm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.zjicm.AboutUsActivity;
import com.edu.zjicm.FeedBackActivity;
import com.edu.zjicm.R;
import com.edu.zjicm.Zjicm;
import com.edu.zjicm.utils.CommonUtils;
import com.edu.zjicm.view.MyToast;

public class SettingFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = "SettingFragment";
	private Activity mActivity;
	private RelativeLayout mFeedbackLayout;//用户反馈
	private RelativeLayout mAboutUsLayout;//关于我们
	private TextView mTitleTv;
	/**
	 * Application object set in onCreateView; its preference adapter holds the login name and user
	 * type read and written here.
	 */
	private Zjicm zjicm;
	private Button button;

    public static SettingFragment newInstance() {
    	SettingFragment fragment = new SettingFragment();
        return fragment;
    }
    @Override
	public String getFragmentName() {
		return TAG;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	
	
	private void initEvents() {
		mFeedbackLayout.setOnClickListener(this);
		mAboutUsLayout.setOnClickListener(this);
	}

	private void initViews(View rootView) {
		mTitleTv = (TextView) rootView.findViewById(R.id.title_tv);
		mTitleTv.setText(R.string.setting);
		ImageView iv = (ImageView) rootView.findViewById(R.id.right_img);
		iv.setVisibility(View.GONE);
		
		mFeedbackLayout = (RelativeLayout) rootView.findViewById(R.id.feedback_layout);
		mAboutUsLayout = (RelativeLayout) rootView.findViewById(R.id.about_us_layout);
	}

	@Override
	public void onClick(View v) {
		// The two rows are registered in initEvents and the logout button in onCreateView, so all
		// three clicks arrive here.
		switch (v.getId()) {
		case R.id.feedback_layout:
			CommonUtils.launchActivity(mActivity, FeedBackActivity.class);
			break;
		case R.id.about_us_layout:
			CommonUtils.launchActivity(mActivity, AboutUsActivity.class);
			break;
		case R.id.user_loginOut:
			// A null name or "未登录" counts as not logged in: the button shakes, a toast shows and
			// nothing is changed.
			if(zjicm.getmPrefAdapter().getUserName() == null||"未登录".equals(zjicm.getmPrefAdapter().getUserName())){
				CommonUtils.startShakeAnim(getActivity(), button);
				MyToast.toast(getActivity(), "您还未登录").show();
				return;
			}
			// Writing "未登录" back makes every later visibility check hide the button, just as an
			// empty name would.
			zjicm.getmPrefAdapter().setUserName("未登录");
			zjicm.getmPrefAdapter().setUserType("");
			Intent intent = new Intent();
			// The broadcast carries only this action, with no extras.
			intent.setAction("com.medev.hznu.intent.action.SETUSERNAME");
			getActivity().sendBroadcast(intent);
			button.setVisibility(View.GONE);
			MyToast.toast(getActivity(), "注销成功！").show();
			break;
		default:
			break;
		}

	}

	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	 View view = inflater.inflate(R.layout.fragment_setting, container, false);
    	 zjicm = (Zjicm) getActivity().getApplication();
    	 button = (Button) view.findViewById(R.id.user_loginOut);
    	 button.setOnClickListener(this);
    	 // The button shows only when the stored name is neither empty nor "未登录".
    	 if(!"".equals(zjicm.getmPrefAdapter().getUserName()) && !"未登录".equals(zjicm.getmPrefAdapter().getUserName()) ){
    		 button.setVisibility(View.VISIBLE);
    	 }else{
    		 button.setVisibility(View.GONE);
    	 }
        return view;
    }
    @Override
	public void onResume() {
		super.onResume();
		 // Rechecked because onCreateView runs once per view, so a change to the stored name made
		 // elsewhere shows when the user comes back.
		 if(!"".equals(zjicm.getmPrefAdapter().getUserName()) && !"未登录".equals(zjicm.getmPrefAdapter().getUserName()) ){
    		 button.setVisibility(View.VISIBLE);
    	 }else{
    		 button.setVisibility(View.GONE);
    	 }
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView, so the views it looks up come from the layout already inflated
		// there.
		initViews(view);// 加载视图问题
		initEvents();// 初始化事件
	}
}
