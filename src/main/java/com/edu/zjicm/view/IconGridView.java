/*
 * Plain GridView with only a Context constructor, so it is created in code.
 */
package com.edu.zjicm.view;

import android.content.Context;
import android.widget.GridView;

/**
 * 首页菜单的一页图标。
 */
public class IconGridView extends GridView {

	public IconGridView(Context context) {
		super(context);
	}
}
