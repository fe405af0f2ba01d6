/*
 * Abstract Fragment base; each subclass reports a name through getFragmentName.
 */
package com.edu.zjicm.fragment;

import android.support.v4.app.Fragment;

/**
 * 各页面 Fragment 的基类，每个页面给出自己的名字。
 */
public abstract class BaseFragment extends Fragment {

	public abstract String getFragmentName();
}
