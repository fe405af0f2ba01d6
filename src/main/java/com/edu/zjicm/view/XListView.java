/*
 * Adds a collapsible header row at position 0 and a footer row to a ListView, and drives both from
 * its own touch and scroll handling. Dragging down at the top grows the header's height, divided
 * by 1.8. On release, the header either settles at its full height and calls onRefresh, or
 * collapses. A tap on the footer, or the list coming to rest with its last row visible, calls
 * onLoadMore. mPullRefreshing and mPullLoading block repeat callbacks until the caller ends each
 * cycle with stopRefresh or stopLoadMore.
 */
package com.edu.zjicm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.edu.zjicm.R;

/**
 * 下拉刷新、上拉加载的列表。第 0 行是下拉头部（调用方用 position - 1 取数据），
 * 下拉头部超过它的高度后松手回调 onRefresh()；点击底部或滚动到底回调 onLoadMore()。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	// 下拉距离按这个比例缩小
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * Raw Y of the previous event, used to measure each move. -1 means no gesture is being
	 * tracked.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	// 头部
	private View mHeaderContainer;
	private View mHeaderArrow;
	private View mHeaderProgress;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	/**
	 * Both the release threshold and the resting height while refreshing. At a density of 2.0 it
	 * is 120 px.
	 */
	private int mHeaderHeight;
	/**
	 * True from the onRefresh callback until stopRefresh. It keeps the header at full height and
	 * shows the progress indicator.
	 */
	private boolean mPullRefreshing = false;
	// 这次触摸拉过头部：松手后只刷新，不再加载更多
	private boolean mHeaderPulled;

	// 底部
	private View mFooterContent;
	private View mFooterProgress;
	private TextView mFooterHintView;
	/**
	 * mEnablePullLoad gates every path to onLoadMore. mPullLoading is true from onLoadMore until
	 * stopLoadMore.
	 */
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);

		// 头部外层高度为 0，下拉时改变它的高度
		LinearLayout header = new LinearLayout(context);
		mHeaderContainer = inflater.inflate(R.layout.xlistview_header, header, false);
		// The inflated header is given a height of 0 inside a wrapping LinearLayout. Changing that
		// layout param height is what opens and closes the header row.
		header.addView(mHeaderContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mHeaderArrow = mHeaderContainer.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHintView = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_time);
		// A non-selectable header shifts adapter positions by one, so item 0 of the caller's data
		// is at list position 1.
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHintView = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// Load-more starts disabled, with the footer content hidden, until
		// setPullLoadEnable(true).
		setPullLoadEnable(false);

		// The list registers itself through the super call so that onScrollStateChanged can detect
		// reaching the bottom.
		super.setOnScrollListener(this);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		// This resets the footer to its idle hint whenever load-more is switched on or off.
		setFooterLoading(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void stopRefresh() {
		// The flag is cleared before collapsing, so setHeaderVisibleHeight shows the arrow and the
		// normal hint again.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterLoading(false);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	private int getHeaderVisibleHeight() {
		// This is the requested layout-param height, not the measured one, so it is current right
		// after setHeaderVisibleHeight.
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		// A drag upward larger than the header's height would give a negative height, so it stops
		// at 0.
		if (height < 0)
			height = 0;
		mHeaderContainer.getLayoutParams().height = height;
		mHeaderContainer.requestLayout();
		boolean refreshing = mPullRefreshing;
		mHeaderArrow.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
		mHeaderProgress.setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
		// The hint reads "loading" while refreshing, "ready" once past the threshold, and the
		// normal hint otherwise. With a threshold of 120, a height of 121 shows "ready".
		if (refreshing)
			mHeaderHintView.setText(R.string.xlistview_header_hint_loading);
		else if (height > mHeaderHeight)
			mHeaderHintView.setText(R.string.xlistview_header_hint_ready);
		else
			mHeaderHintView.setText(R.string.xlistview_header_hint_normal);
	}

	private void setFooterLoading(boolean loading) {
		mFooterProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		mFooterHintView.setVisibility(loading ? View.GONE : View.VISIBLE);
		// The hint text is reset on every call, so a stop always restores the normal footer text.
		mFooterHintView.setText(R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		// Taps and scroll-to-bottom both come through here, so this guard is what stops a second
		// onLoadMore while one is pending.
		if (!mEnablePullLoad || mPullLoading)
			return;
		mPullLoading = true;
		setFooterLoading(true);
		if (mListViewListener != null)
			mListViewListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If a gesture's first event seen here is not a down, it seeds mLastY so the first delta
		// is not measured from -1.
		if (mLastY == -1)
			mLastY = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			// A new gesture has not pulled the header yet, so load-more on the following idle
			// scroll is allowed again.
			mHeaderPulled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: moves of 190 px and then 300 px grow the header by (int) (190 / 1.8) = 105
			// and (int) (300 / 1.8) = 166, a total of 271.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// 在顶部下拉，或头部已露出时，改变头部高度
			if (getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// The header is resized only at the top, and either while pulling down or while it
				// is already open, so dragging up first shrinks an open header.
				setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
				mHeaderPulled = true;
			}
			break;
		default:
			// Any other action, such as a release or a cancel, ends tracking and settles the
			// header.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// 拉过头部高度后松手：刷新
				if (!mPullRefreshing && getHeaderVisibleHeight() > mHeaderHeight) {
					// A release past the threshold starts exactly one refresh. With a threshold of
					// 60, the 271 px from the example above triggers it and the header rests at
					// 60.
					mPullRefreshing = true;
					setHeaderVisibleHeight(mHeaderHeight);
					if (mListViewListener != null)
						mListViewListener.onRefresh();
				} else {
					// Otherwise the header goes back to full height if a refresh is still running,
					// and to 0 if not.
					setHeaderVisibleHeight(mPullRefreshing ? mHeaderHeight : 0);
				}
			}
			break;
		}
		// The list's own scrolling and click handling run for every event, including header drags.
		return super.onTouchEvent(ev);
	}

	/**
	 * getCount() includes the header and footer, so the condition means the footer row is visible.
	 * A gesture that pulled the header does not also trigger load-more.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停在最后一行（底部）时加载更多，下拉头部的那次除外
		if (scrollState == SCROLL_STATE_IDLE && !mHeaderPulled && getLastVisiblePosition() == getCount() - 1)
			startLoadMore();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
