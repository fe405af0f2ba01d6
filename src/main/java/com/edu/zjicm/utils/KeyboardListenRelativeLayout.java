/*
 * A RelativeLayout with no behaviour of its own; inflation from XML builds it through this
 * two-argument constructor, which only calls super.
 */
package com.edu.zjicm.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * WebViewOpenAppActivity 页面的根布局。
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
