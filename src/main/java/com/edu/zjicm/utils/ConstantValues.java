/*
 * Fixed indexes 0 to 3 for the home, category, collect and setting fragments.
 */
package com.edu.zjicm.utils;

public class ConstantValues {
	/**
	 * 首页Fragment索引值
	 */
	public static final int HOME_FRAGMENT_INDEX = 0;
	/**
	 * 分类Fragment索引值
	 */
	public static final int CATEGORY_FRAGMENT_INDEX = 1;
	/**
	 * 收藏Fragment索引值
	 */
	public static final int COLLECT_FRAGMENT_INDEX = 2;
	/**
	 * 设置Fragment索引值
	 */
	public static final int SETTING_FRAGMENT_INDEX = 3;
}
