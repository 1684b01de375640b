/*
 * Square SOS button: an LED layer sits under an SOS icon, over a wooden border background.
 * changeCurrentState swaps layer 0 between the on and off LED drawables. Each onDraw gives both
 * layers the same padded rectangle, and onMeasure keeps the view square and centred horizontally.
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

public class SosButton extends ImageView {
	private Context context;
	Drawable ledon;
	Drawable background;
	Drawable ledoff;
	Rect bound;
	/**
	 * Inset, in pixels, taken from each side of the layer bounds.
	 */
	private int padding = 10;
	Drawable[] layers = new Drawable[2];
	private boolean isLighting = false;

	public SosButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		Resources r = context.getResources();
		background = r.getDrawable(R.drawable.wooden_border);
		ledon = r.getDrawable(R.drawable.ledon);
		ledoff = r.getDrawable(R.drawable.ledoff);
		layers[0] = ledoff;
		layers[1] = r.getDrawable(R.drawable.sos_icon);
		LayerDrawable layerDrawable = new LayerDrawable(layers);
		this.setImageDrawable(layerDrawable);
		this.setBackgroundDrawable(background);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Computed once, from layer 0's first bounds. With padding 10, bounds (0,0,150,150) become
		// (10,10,140,140).
		if (bound == null) {
			bound = new Rect(layers[0].getBounds());
			PLog.d("KIDO", "bound.left " + bound.top + " " + bound.bottom);
			bound.left+=padding;
			bound.right-= padding;
			bound.top = padding;
			bound.bottom-= padding;
		}
		PLog.d("KIDO", "bound.left " + bound.top + " " + bound.bottom);
		// Reapplied on every draw so that an LED drawable swapped in by changeCurrentState gets
		// the same inset.
		layers[0].setBounds(bound);
		layers[1].setBounds(bound);
		super.onDraw(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		// Square sizing from the smaller spec size. For example, 240 by 600 becomes 240 by 240.
		if (w < h) {
			this.setMeasuredDimension(w, w);
		} else {
			this.setMeasuredDimension(h, h);
		}

		// Assumes the parent is a LinearLayout. The cast fails for any other kind of layout
		// params.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getLayoutParams();
		params.gravity = Gravity.CENTER_HORIZONTAL;
		this.setLayoutParams(params);
	}

	public void changeCurrentState(boolean state) {
		// Skips the work when the state is unchanged. Otherwise it builds a new LayerDrawable from
		// the updated array and invalidates the view.
		if(this.isLighting!=state){
			this.isLighting = state;
			if(isLighting){
				layers[0] = ledon;
			}else{
				layers[0] = ledoff;
			}
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			this.setImageDrawable(layerDrawable);
			this.invalidate();
		}
	}

}
