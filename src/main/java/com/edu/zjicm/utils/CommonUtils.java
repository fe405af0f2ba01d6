/*
 * Two static helpers: one starts an activity by class with no extras, the other plays R.anim.shake
 * on a view.
 */
package com.edu.zjicm.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.edu.zjicm.R;

/**
 * 常用操作
 */
public class CommonUtils {

	/**
	 * 打开一个界面
	 */
	public static void launchActivity(Context context, Class<?> activity) {
		// Pass an Activity context; this intent carries no FLAG_ACTIVITY_NEW_TASK.
		context.startActivity(new Intent(context, activity));
	}

	/**
	 * 左右晃动控件（提示输入有误）
	 */
	public static void startShakeAnim(Context context, View view) {
		Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
		view.startAnimation(shake);
	}
}
