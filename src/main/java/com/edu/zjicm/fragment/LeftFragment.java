/*
 * Left menu panel that only inflates fragment_main_left; attachToRoot is false because the
 * fragment manager attaches the returned view itself.
 */
package com.edu.zjicm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edu.zjicm.R;

/**
 * 左侧菜单面板。
 */
public class LeftFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main_left, container, false);
	}
}
