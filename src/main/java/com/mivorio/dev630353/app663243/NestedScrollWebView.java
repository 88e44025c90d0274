/*
 * A WebView acting as a nested scrolling child, so a parent can take part of each vertical drag.
 * onTouchEvent turns moves into pre-scroll and scroll dispatches through
 * NestedScrollingChildHelper. When the parent shifts this view, the shift is added to
 * nestedOffsetY and applied to a copy of the event, so the WebView sees steady coordinates. The
 * remaining NestedScrollingChild methods delegate to the helper.
 */
package com.mivorio.dev630353.app663243;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {
	public static final String TAG = NestedScrollWebView.class.getSimpleName();
	/**
	 * Y of the previous touch, corrected for parent shifts so the next delta measures only finger
	 * movement.
	 */
	private int lastY;
	/**
	 * Output buffers the helper fills on each dispatch; index 1 holds the vertical value.
	 */
	private final int[] scrollOffset = new int[2];
	private final int[] scrollConsumed = new int[2];
	/**
	 * Total vertical shift caused by the parent during the current gesture; reset on each
	 * ACTION_DOWN.
	 */
	private int nestedOffsetY;
	private NestedScrollingChildHelper childHelper;

	public NestedScrollWebView(Context context) {
		super(context);
		initHelper();
	}

	public NestedScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHelper();
	}

	public NestedScrollWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHelper();
	}

	/**
	 * The helper must exist before setNestedScrollingEnabled, which delegates to it; every
	 * constructor calls this.
	 */
	private void initHelper(){
		this.childHelper = new NestedScrollingChildHelper(this);
		setNestedScrollingEnabled(true);
	}

	@Override
	public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
		return this.childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
	}
	
	@Override
	public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
		return this.childHelper.dispatchNestedPreFling(velocityX, velocityY);
	}
	
	@Override
	public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
		return this.childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
	}

	@Override
	public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
		return this.childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
	}
	
	@Override
	public boolean hasNestedScrollingParent() {
		return this.childHelper.hasNestedScrollingParent();
	}
	
	@Override
  public boolean isNestedScrollingEnabled() {
		return this.childHelper.isNestedScrollingEnabled();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// A copy that is shifted by the parent's offsets and passed to the WebView. It is recycled
		// once the WebView has handled it.
		final MotionEvent trackedEvent = MotionEvent.obtain(ev);
		final int action = MotionEventCompat.getActionMasked(ev);
		boolean returnValue = false;
		if (action == MotionEvent.ACTION_DOWN) {
			nestedOffsetY = 0;
		}
		final int y = (int) ev.getY();
		trackedEvent.offsetLocation(0, nestedOffsetY);
		switch (action) {
		case MotionEvent.ACTION_DOWN:		
			lastY = y;
			startNestedScroll(SCROLL_AXIS_VERTICAL);
			returnValue = super.onTouchEvent(trackedEvent);
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves up; with lastY 500 and y 480 the delta is 20, and if
			// the parent consumes 8 in pre-scroll, 12 remains.
			int deltaY = lastY - y;
			if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
				deltaY -= scrollConsumed[1];
				trackedEvent.offsetLocation(0, scrollOffset[1]);
				nestedOffsetY += scrollOffset[1];
			}
			final int oldY = getScrollY();
			lastY = y - scrollOffset[1];
			// Clamped at the top: at scrollY 5 a delta of -20 gives dyConsumed -5, and the
			// unconsumed -15 is offered to the parent.
			final int newScrollY = Math.max(0, oldY + deltaY);
			final int dyConsumed = newScrollY - oldY;
			deltaY -= dyConsumed;
			if (dispatchNestedScroll(0, dyConsumed, 0, deltaY, this.scrollOffset)) {
				lastY -= scrollOffset[1];
				trackedEvent.offsetLocation(0, scrollOffset[1]);
				nestedOffsetY += scrollOffset[1];
			}
			returnValue = super.onTouchEvent(trackedEvent);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting or cancelling ends the nested scroll before the WebView handles the event.
			stopNestedScroll();
			returnValue = super.onTouchEvent(trackedEvent);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger also ends nested scrolling, leaving the gesture to the WebView.
			stopNestedScroll();
			returnValue = super.onTouchEvent(trackedEvent);
			break;
		}
		trackedEvent.recycle();

		return returnValue;
	}
	
	@Override
	public void setNestedScrollingEnabled(boolean enabled) {
		this.childHelper.setNestedScrollingEnabled(enabled);
	}

	@Override
	public boolean startNestedScroll(int axes) {
		return this.childHelper.startNestedScroll(axes);
	}

	@Override
	public void stopNestedScroll() {
		this.childHelper.stopNestedScroll();
	}

}
