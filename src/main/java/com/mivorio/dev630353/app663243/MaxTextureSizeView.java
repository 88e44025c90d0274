/*
 * A plain View that, on its first hardware-accelerated draw on ICE_CREAM_SANDWICH or later, stores
 * the canvas's maximum bitmap size in TextureLimits and then removes itself from its parent.
 */
package com.mivorio.dev630353.app663243;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MaxTextureSizeView extends View {

	public MaxTextureSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}
	
	public MaxTextureSizeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
			TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
			TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
		}
		// Assumes the parent is a ViewGroup; removing the view means it draws only once.
		ViewGroup vg = (ViewGroup) getParent();
		vg.removeView(this);
		
		setWillNotDraw(true);
	}
}
