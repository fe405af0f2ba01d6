/*
 * Builds, without showing it, a LENGTH_SHORT Toast centred on screen whose view is the inflated
 * R.layout.toast, with the given text set on that layout's hint TextView.
 */
package com.edu.zjicm.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.zjicm.R;

/**
 * 自定义样式的提示：文字显示在 toast 布局的 hint 上，调用方自己 show()。
 */
public class MyToast {

	public static Toast toast(Context context, String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
		((TextView) view.findViewById(R.id.hint)).setText(text);
		// makeText only provides the Toast object and its duration here, because its default view
		// is replaced by the inflated one on the next line.
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		return toast;
	}
}
