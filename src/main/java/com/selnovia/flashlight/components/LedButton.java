/*
 * Square LED switch button: a bottom LED layer sits under a switch icon, over a wooden border
 * background. changeCurrentState picks the on or off LED for layer 0. onDraw insets both layers by
 * the same padding before each draw, and onMeasure keeps the view square and centred horizontally.
 */
package com.selnovia.flashlight.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.klsoft.flashlight.free.R;
import com.selnovia.flashlight.PLog;

public class LedButton extends ImageView {
	private Context context;
	Drawable background;
	Drawable ledon;
	Drawable ledoff;
	Rect bound;
	/**
	 * Inset, in pixels, applied to the layer bounds in onDraw.
	 */
	private int padding = 10;
	Drawable[] layers = new Drawable[2];
	private boolean isLighting = false;

	public LedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		Resources r = context.getResources();
		background = r.getDrawable(R.drawable.wooden_border);
		ledon = r.getDrawable(R.drawable.ledon);
		ledoff = r.getDrawable(R.drawable.ledoff);
		layers[0] = ledoff;
		layers[1] = r.getDrawable(R.drawable.switchon);
		LayerDrawable layerDrawable = new LayerDrawable(layers);
		this.setImageDrawable(layerDrawable);
		this.setBackgroundDrawable(background);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Computed only on the first draw, from layer 0's bounds. With padding 10, bounds
		// (0,0,200,200) become (10,10,190,190).
		if (bound == null) {
			bound = new Rect(layers[0].getBounds());
			PLog.d("KIDO", "bound.left " + bound.top + " " + bound.bottom);
			bound.left += padding;
			bound.right -= padding;
			bound.top = padding;
			bound.bottom -= padding;
		}
		PLog.d("KIDO", "bound.left " + bound.top + " " + bound.bottom);
		// Bounds are set on every draw because changeCurrentState may have placed an LED drawable
		// in layer 0 that has no inset yet.
		layers[0].setBounds(bound);
		layers[1].setBounds(bound);
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		// The smaller spec size becomes both sides. For example, 500 wide by 320 high is measured
		// as 320 by 320.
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
		
		
	};

	public void changeCurrentState(boolean state) {
		// A repeated call with the same state leaves the drawable untouched.
		if (this.isLighting != state) {
			this.isLighting = state;
			if (isLighting) {
				layers[0] = ledon;
			} else {
				layers[0] = ledoff;
			}
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			this.setImageDrawable(layerDrawable);
			this.invalidate();
		}
	}

}
