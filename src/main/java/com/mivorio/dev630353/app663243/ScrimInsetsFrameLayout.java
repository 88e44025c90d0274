/*
 * A FrameLayout that paints a scrim drawable over the system-window inset areas around its
 * content. fitSystemWindows stores the insets and turns drawing on when a scrim exists. draw then
 * paints full-width top and bottom strips and left and right strips between them. The drawable's
 * callback is linked to this view only while it is attached to a window.
 */
package com.mivorio.dev630353.app663243;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrimInsetsFrameLayout extends FrameLayout {
    /**
     * Taken from the insetScrim attribute; when it is null nothing is painted.
     */
    private Drawable scrimDrawable;
    /**
     * Null until fitSystemWindows runs, so draw paints nothing before the first insets arrive.
     */
    private Rect insets;
    /**
     * Reused for every strip so drawing allocates no new rectangles.
     */
    private Rect tempRect = new Rect();
    private OnInsetsCallback insetsCallback;

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.readStyle(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.readStyle(context, attrs, defStyle);
    }

    private void readStyle(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsFrameLayout, defStyle, 0);
        if(a != null) {
            this.scrimDrawable = a.getDrawable(R.styleable.ScrimInsetsFrameLayout_insetScrim);
            a.recycle();
            // Drawing stays off until insets arrive; fitSystemWindows turns it on only if a scrim
            // exists.
            this.setWillNotDraw(true);
        }

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        if(this.insets != null && this.scrimDrawable != null) {
            int sc = canvas.save();
            // Offsets by the scroll position so the strips stay fixed at the view edges while
            // content scrolls.
            canvas.translate(this.getScrollX(), this.getScrollY());
            // With width 1080, height 1920 and insets top 63, bottom 126, left and right 0, the
            // strips span 0–63 and 1794–1920, and both side strips have zero width.
            this.tempRect.set(0, 0, width, this.insets.top);
            this.scrimDrawable.setBounds(this.tempRect);
            this.scrimDrawable.draw(canvas);
            this.tempRect.set(0, height - this.insets.bottom, width, height);
            this.scrimDrawable.setBounds(this.tempRect);
            this.scrimDrawable.draw(canvas);
            this.tempRect.set(0, this.insets.top, this.insets.left, height - this.insets.bottom);
            this.scrimDrawable.setBounds(this.tempRect);
            this.scrimDrawable.draw(canvas);
            this.tempRect.set(width - this.insets.right, this.insets.top, width, height - this.insets.bottom);
            this.scrimDrawable.setBounds(this.tempRect);
            this.scrimDrawable.draw(canvas);
            canvas.restoreToCount(sc);
        }

    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Copies the insets and returns true, which consumes them so children do not also apply
        // them.
        this.insets = new Rect(insets);
        this.setWillNotDraw(this.scrimDrawable == null);
        ViewCompat.postInvalidateOnAnimation(this);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(this.scrimDrawable != null) {
            // Lets the drawable invalidate this view while attached; the link is cleared on detach
            // so the drawable drops its reference to the view.
            this.scrimDrawable.setCallback(this);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(this.scrimDrawable != null) {
            this.scrimDrawable.setCallback(null);
        }

    }

    public void setOnInsetsCallback(OnInsetsCallback onInsetsCallback) {
        this.insetsCallback = onInsetsCallback;
    }

    public interface OnInsetsCallback {
    }
}
