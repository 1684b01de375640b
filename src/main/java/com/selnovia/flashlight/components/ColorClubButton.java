/*
 * Square image button that draws an LED layer under a colourful icon, over a wooden border
 * background. changeCurrentState swaps the bottom layer between the on and off LED drawables.
 * onDraw applies one padded rectangle to both layers before each draw, so a swapped-in LED keeps
 * the same inset.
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

public class ColorClubButton extends ImageView {
	private Context context;
	Drawable ledon;
	Drawable ledoff;
	Drawable background;
	Rect bound;
	/**
	 * Inset, in pixels, that onDraw applies to the layer bounds.
	 */
	private int padding = 15;
	Drawable[] layers = new Drawable[2];
	private boolean isLighting = false;

	public ColorClubButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context= context;
		Resources r = context.getResources();
		background = r.getDrawable(R.drawable.wooden_border);
		ledon = r.getDrawable(R.drawable.ledon);
		ledoff = r.getDrawable(R.drawable.ledoff);
		layers[0] = ledoff;
		layers[1] = r.getDrawable(R.drawable.colorful_icon);
		LayerDrawable layerDrawable = new LayerDrawable(layers);
		this.setImageDrawable(layerDrawable);
		this.setBackgroundDrawable(background);
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		// Keeps the view square by using the smaller spec size for both sides. For example, 300
		// wide by 500 high is measured as 300 by 300.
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
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The inset rect is worked out once, from layer 0's first bounds. With padding 15, bounds
		// (0,0,200,200) become (15,15,185,185).
		if (bound == null) {
			bound = new Rect(layers[0].getBounds());
			PLog.d("KIDO", "bound.left " + bound.top + " " + bound.bottom);
			bound.left+=padding;
			bound.right-= padding;
			bound.top = padding;
			bound.bottom-= padding;
		}
		PLog.d("KIDO", "bound.left " + bound.top + " " + bound.bottom);
		layers[0].setBounds(bound);
		layers[1].setBounds(bound);
		super.onDraw(canvas);
	}
	
	public void changeCurrentState(boolean state) {
		// An unchanged state is ignored. A changed one rebuilds the LayerDrawable from the updated
		// array and requests a redraw.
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
