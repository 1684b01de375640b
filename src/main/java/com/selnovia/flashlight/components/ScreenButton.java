/*
 * Square image button that shows one screen icon, tinted by a colour filter, over a wooden border
 * background. onColorChange stores a new ARGB colour and applies it with MULTIPLY blending;
 * getCurrentFilter returns the stored value. The constructor applies the initial value.
 */
package com.selnovia.flashlight.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.klsoft.flashlight.free.R;
import com.selnovia.flashlight.PLog;

public class ScreenButton extends ImageView {

	private Context context;
	private int padding = 10;
	int currentFilter = 0xFFABECE4;
	Drawable image;
	Drawable background;
	Rect bound;

	public ScreenButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		Resources r = context.getResources();
		background = r.getDrawable(R.drawable.wooden_border);
		image = r.getDrawable(R.drawable.screenbutton);
		image.setColorFilter(currentFilter, PorterDuff.Mode.MULTIPLY);
		this.setImageDrawable(image);
		this.setBackgroundDrawable(background);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		// Measures a square using the smaller of the two spec sizes, for example 400 by 250
		// becomes 250 by 250.
		if(w < h){
			this.setMeasuredDimension(w, w);
		}else{
			this.setMeasuredDimension(h, h);
		}
		
		// Assumes the parent is a LinearLayout. The cast fails for any other kind of layout
		// params.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getLayoutParams();
		params.gravity = Gravity.CENTER_HORIZONTAL;
		this.setLayoutParams(params);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect backgroundBound = background.getBounds();
		PLog.d("KIDO", "----" +backgroundBound.left + "  "+ backgroundBound.right + " "+backgroundBound.top + " "+backgroundBound.bottom);
		// Sets the background's right edge to its bottom coordinate, so with top at 0 it becomes
		// square. For example, (0,0,300,200) becomes (0,0,200,200).
		backgroundBound.right = backgroundBound.bottom;
		background.setBounds(backgroundBound);
		
		// The inset is taken once from the image's first bounds, so redraws don't shrink it.
		if (bound == null) {
			bound = new Rect(image.getBounds());
			// With padding 10, first bounds of (0,0,200,200) give (10,10,190,190).
			bound.left += padding;
			bound.right -= padding;
			bound.top = padding;
			bound.bottom -= padding;
		}
		image.setBounds(bound);
		super.onDraw(canvas);
	}

	/**
	 * Replaces the stored tint and applies it to the same image drawable with MULTIPLY, as the
	 * constructor does.
	 */
	public void onColorChange(int color) {
		currentFilter = color;
		image.setColorFilter(currentFilter, PorterDuff.Mode.MULTIPLY);
	}
	public int getCurrentFilter(){
		return currentFilter;
	}
}
