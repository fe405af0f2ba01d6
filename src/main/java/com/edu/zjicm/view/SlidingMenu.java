/*
 * Stacks three full-size FrameLayouts: the left menu, then the secondary menu, then the content,
 * which is drawn last and so sits on top. onLayout places all three from one horizontal content
 * offset. showSecondaryMenu and showContent first set mSecondaryShowing and then move that offset,
 * either at once or through a Scroller that a posted Runnable steps about every 16 ms. Whenever
 * the Scroller is finished, onLayout snaps the offset to its open or closed value. The dimming of
 * the secondary menu and the shadow at the content's right edge are both derived from the same
 * offset while drawing.
 */
package com.edu.zjicm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 滑动菜单：内容在上层，下面是左侧菜单（behind）和右侧菜单（secondary）。
 * showSecondaryMenu 把内容移向左边露出右侧菜单，内容留下 behindOffset 宽；
 * 菜单打开时点内容露出的部分（或调用 showContent）回到内容。没有其他手势。
 */
public class SlidingMenu extends FrameLayout {
	// setMode: 0 左侧菜单在左，1 左侧菜单在右，2 左右都有
	private static final int LEFT = 0;
	/**
	 * onLayout tests only for RIGHT, so every other mode value, 2 included, lays the left menu out
	 * from the left edge.
	 */
	private static final int RIGHT = 1;

	/**
	 * Length in milliseconds of an animated open or close, passed to Scroller.startScroll.
	 */
	private static final int DURATION = 250;

	/**
	 * The three containers are added in this order, so mAbove draws over both menus. The menus
	 * start INVISIBLE and become visible only through showSecondaryMenu.
	 */
	private FrameLayout mBehind;
	private FrameLayout mSecondary;
	private FrameLayout mAbove;

	private int mMode = LEFT;
	private int mTouchModeAbove;
	/**
	 * Width of content left visible while a menu is open. The menu width is the view width minus
	 * this value, floored at 0.
	 */
	private int mBehindOffset;
	private int mShadowWidth;
	private Drawable mSecondaryShadow;
	private boolean mFadeEnabled;
	private float mFadeDegree;
	/**
	 * Fraction of the content's remaining travel by which the menus are shifted. 0 keeps them
	 * fixed in their final place.
	 */
	private float mBehindScrollScale;

	// 内容的水平位移：负数露出右侧菜单
	private int mContentOffset;
	/**
	 * The target state, not the current position. It is set before any animation starts, and
	 * onLayout, setContentOffset and touch handling all read it.
	 */
	private boolean mSecondaryShowing;
	/**
	 * Whether the current gesture began on the visible strip of content. It is set on ACTION_DOWN
	 * and cleared after the release that closes the menu.
	 */
	private boolean mTouchOnContent;
	private Scroller mScroller;

	public SlidingMenu(Context context) {
		super(context);
		mScroller = new Scroller(context);
		mBehind = new FrameLayout(context);
		mSecondary = new FrameLayout(context);
		mAbove = new FrameLayout(context);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mSecondary, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Both menus stay hidden until a show call. setContentOffset hides them again once the
		// content is back at 0.
		mBehind.setVisibility(View.INVISIBLE);
		mSecondary.setVisibility(View.INVISIBLE);
	}

	public void setContent(View view) {
		mAbove.removeAllViews();
		mAbove.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		mBehind.removeAllViews();
		mBehind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setSecondaryMenu(int layoutResID) {
		mSecondary.removeAllViews();
		// Inflating with mSecondary as parent but attachToRoot false gives the root its layout
		// params from the XML. The root is then added explicitly.
		mSecondary.addView(LayoutInflater.from(getContext()).inflate(layoutResID, mSecondary, false));
	}

	// 左侧菜单在左（LEFT、LEFT_RIGHT）还是在右（RIGHT）
	public void setMode(int mode) {
		// Menu positions are computed only in onLayout, so a mode change needs a new layout pass
		// rather than a redraw.
		mMode = mode;
		requestLayout();
	}

	// 菜单打开前的手势方式；这里没有打开菜单的手势，只记下
	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	public void setBehindOffset(int offset) {
		mBehindOffset = offset;
		requestLayout();
	}

	public void setShadowWidth(int width) {
		mShadowWidth = width;
		// Shadow width and fade settings affect only drawing, so invalidate is enough. Offset and
		// scale changes request layout instead.
		invalidate();
	}

	public void setSecondaryShadowDrawable(int resId) {
		mSecondaryShadow = getResources().getDrawable(resId);
		invalidate();
	}

	public void setFadeEnabled(boolean enabled) {
		mFadeEnabled = enabled;
		invalidate();
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
		invalidate();
	}

	public void setBehindScrollScale(float scale) {
		mBehindScrollScale = scale;
		requestLayout();
	}

	public void showSecondaryMenu(boolean animate) {
		// The flag is set before scrolling. This lets a layout pass with an idle Scroller snap to
		// -menuWidth, and it stops setContentOffset from hiding the menus. The left menu is hidden
		// so that only the secondary one shows underneath.
		mSecondaryShowing = true;
		mSecondary.setVisibility(View.VISIBLE);
		mBehind.setVisibility(View.INVISIBLE);
		// Example: with a width of 1080 and a behindOffset of 200, the menu width is 880. The
		// content moves to -880, so it spans -880..200 and the secondary menu fills 200..1080.
		scrollContentTo(-getMenuWidth(), animate);
	}

	public void showContent() {
		showContent(true);
	}

	public void showContent(boolean animate) {
		// Clearing the flag first lets setContentOffset hide both menus when the offset reaches 0.
		mSecondaryShowing = false;
		scrollContentTo(0, animate);
	}

	public boolean isSecondaryMenuShowing() {
		return mSecondaryShowing;
	}

	private int getMenuWidth() {
		// The result is 0 before the first layout, when getWidth() is 0, and whenever behindOffset
		// exceeds the width.
		return Math.max(getWidth() - mBehindOffset, 0);
	}

	// 移动内容；animate 时由 mSlide 每帧移动一步
	private void scrollContentTo(int offset, boolean animate) {
		// Any running animation and any pending step are cancelled, so two animations never write
		// the offset. A new one starts from wherever the content currently is.
		mScroller.abortAnimation();
		removeCallbacks(mSlide);
		// The move is animated only when the view has been laid out and the target differs.
		// Otherwise the offset jumps directly.
		if (animate && getWidth() > 0 && offset != mContentOffset) {
			// dx is the signed distance. Opening from 0 to -880 scrolls by -880 over 250 ms.
			mScroller.startScroll(mContentOffset, 0, offset - mContentOffset, 0, DURATION);
			post(mSlide);
		} else {
			setContentOffset(offset);
		}
	}

	/**
	 * Each run advances the Scroller, applies its current x and reposts itself while the Scroller
	 * reports more to do. The last run applies the final x, which equals the target.
	 */
	private final Runnable mSlide = new Runnable() {

		@Override
		public void run() {
			boolean more = mScroller.computeScrollOffset();
			setContentOffset(mScroller.getCurrX());
			if (more && !mScroller.isFinished())
				postDelayed(this, 16);
		}
	};

	private void setContentOffset(int offset) {
		mContentOffset = offset;
		// Both menus are hidden only when the content is fully back and no menu is wanted, so an
		// opening animation passing through 0 leaves them visible.
		if (offset == 0 && !mSecondaryShowing) {
			mSecondary.setVisibility(View.INVISIBLE);
			mBehind.setVisibility(View.INVISIBLE);
		}
		// Positions are applied in onLayout, and the fade and shadow depend on the offset, so both
		// a layout pass and a redraw are needed.
		requestLayout();
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;
		// This is the same formula as getMenuWidth, but it uses the new size, because getWidth()
		// may not reflect it yet.
		int menuWidth = Math.max(width - mBehindOffset, 0);
		// 不在滑动时内容停在打开或关闭的位置（尺寸变了也一样）
		if (mScroller.isFinished())
			mContentOffset = mSecondaryShowing ? -menuWidth : 0;
		// 菜单跟着内容移动 behindScrollScale 的比例
		int shift = (int) ((menuWidth - Math.abs(mContentOffset)) * mBehindScrollScale);
		// In RIGHT mode the left menu sits to the right of the visible strip and slides right.
		// Otherwise it slides left, off screen.
		int behindLeft = mMode == RIGHT ? mBehindOffset + shift : -shift;
		layoutPanel(mBehind, behindLeft, menuWidth, height);
		// The secondary menu starts at behindOffset plus the shift, so with a non-zero scale it
		// slides in from the right as the content moves left.
		layoutPanel(mSecondary, mBehindOffset + shift, menuWidth, height);
		// The content is always measured at the full view size and is only translated by the
		// offset.
		mAbove.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		mAbove.layout(mContentOffset, 0, mContentOffset + width, height);
	}

	private void layoutPanel(View panel, int left, int width, int height) {
		// Each panel is measured at exactly the given size before layout, so its children size
		// themselves to the menu width.
		panel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		panel.layout(left, 0, left + width, height);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// The overlay is drawn after mSecondary itself, so it lies over the secondary menu, and
		// mAbove, drawn later, covers it where the content is.
		boolean result = super.drawChild(canvas, child, drawingTime);
		// 菜单还被盖住的部分按 fadeDegree 变暗（画在菜单上、内容下）
		int menuWidth = getMenuWidth();
		// Example: with a menu width of 880 and an offset of -220, covered is 1 - 220/880 = 0.75.
		// A fade degree of 0.4 gives an alpha of 0.4 * 0.75 * 255, or 76. When fully open, covered
		// is 0 and nothing is drawn.
		if (child == mSecondary && mFadeEnabled && menuWidth > 0 && mContentOffset < 0) {
			float covered = 1 - (float) -mContentOffset / menuWidth;
			int alpha = (int) (mFadeDegree * covered * 255);
			if (alpha > 0)
				canvas.drawARGB(alpha, 0, 0, 0);
		}
		return result;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The shadow is drawn after all children, just right of the content's right edge, and only
		// while the content is moved left.
		super.dispatchDraw(canvas);
		// 内容右边缘的阴影
		if (mContentOffset < 0 && mSecondaryShadow != null && mShadowWidth > 0) {
			int edge = mAbove.getRight();
			mSecondaryShadow.setBounds(edge, 0, edge + mShadowWidth, getHeight());
			mSecondaryShadow.draw(canvas);
		}
	}

	/**
	 * Returning true steals the whole gesture from the content's children once it starts on the
	 * visible strip. The flag is decided on ACTION_DOWN and reused for the rest of the gesture.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 菜单打开时，落在内容露出部分的触摸由这里处理
		if (mSecondaryShowing && ev.getAction() == MotionEvent.ACTION_DOWN)
			mTouchOnContent = ev.getX() < mAbove.getRight();
		return mSecondaryShowing && mTouchOnContent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While the menu is closed, touches are not consumed here.
		if (!mSecondaryShowing)
			return false;
		// A down event can reach this method whether or not it was intercepted, so the flag is set
		// here as well.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			mTouchOnContent = ev.getX() < mAbove.getRight();
		// Only a release whose gesture began on the content closes the menu. The flag is cleared
		// so that later events cannot close it again.
		if (ev.getAction() == MotionEvent.ACTION_UP && mTouchOnContent) {
			mTouchOnContent = false;
			showContent(true);
		}
		// While the menu is open, every event that reaches here is consumed, so the rest of the
		// gesture keeps arriving.
		return true;
	}
}
