/*
 * Builds a horizontal bar with one tab per entry in NORMAL_ICONS, each inflated from tab_item with
 * a label from bottom_bar_labels and a badge image. Tapping a tab first restyles all tabs so it
 * appears selected, then tells the listener its index. Tab 0 starts selected. setTabsDisplay can
 * also be called from outside to move the highlight without firing the listener.
 */
package com.edu.zjicm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.zjicm.R;

/**
 * 主界面底部的四个标签：图标、文字和角标，点一个标签回调它的序号。
 */
public class MyTabWidget extends LinearLayout {
	/**
	 * The two icon arrays must stay parallel and equally long; their length sets the number of
	 * tabs.
	 */
	private static final int[] NORMAL_ICONS = { R.drawable.news_normal, R.drawable.meeting_normal,
			R.drawable.contacts_normal, R.drawable.setting_normal };
	private static final int[] SELECTED_ICONS = { R.drawable.news_selected, R.drawable.meeting_selected,
			R.drawable.contacts_selected, R.drawable.setting_selected };

	private TextView[] mLabels = new TextView[NORMAL_ICONS.length];
	private ImageView[] mIndicates = new ImageView[NORMAL_ICONS.length];
	private OnTabSelectedListener mTabListener;

	public interface OnTabSelectedListener {
		void onTabSelected(int index);
	}

	public MyTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// bottom_bar_labels needs at least as many items as NORMAL_ICONS, or labels[i] throws.
		String[] labels = context.getResources().getStringArray(R.array.bottom_bar_labels);
		LayoutInflater inflater = LayoutInflater.from(context);
		for (int i = 0; i < NORMAL_ICONS.length; i++) {
			View tab = inflater.inflate(R.layout.tab_item, this, false);
			mLabels[i] = (TextView) tab.findViewById(R.id.item_name);
			mLabels[i].setText(labels[i]);
			mIndicates[i] = (ImageView) tab.findViewById(R.id.indicate_img);
			// The anonymous listener captures this final copy of i.
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setTabsDisplay(getContext(), index);
					if (mTabListener != null)
						mTabListener.onTabSelected(index);
				}
			});
			// Width 0 with weight 1 splits the bar equally among the tabs.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Highlights tab 0 without the listener, which cannot be set yet during construction.
		setTabsDisplay(context, 0);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		mTabListener = listener;
	}

	// 高亮第 index 个标签
	public void setTabsDisplay(Context context, int index) {
		for (int i = 0; i < mLabels.length; i++) {
			boolean selected = i == index;
			// Only the top slot is used, so the icon sits above the text.
			mLabels[i].setCompoundDrawablesWithIntrinsicBounds(0, selected ? SELECTED_ICONS[i] : NORMAL_ICONS[i], 0, 0);
			mLabels[i].setTextColor(context.getResources().getColor(
					selected ? R.color.tab_text_selected : R.color.tab_text_default));
		}
	}

	// 显示或隐藏第 index 个标签的角标
	public void setIndicateDisplay(Context context, int index, boolean visible) {
		// index must be between 0 and the tab count minus 1.
		mIndicates[index].setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
