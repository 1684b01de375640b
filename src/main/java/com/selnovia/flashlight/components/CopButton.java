/*
 * Image button that draws an LED layer under a cop icon. changeCurrentState puts the on or off LED
 * in the bottom layer. Unlike the other buttons, it sets no background, no square sizing and no
 * inset, and it draws exactly as ImageView does.
 */
package com.selnovia.flashlight.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.klsoft.flashlight.free.R;

public class CopButton extends ImageView {

	private Context context;

	Drawable ledon;
	Drawable ledoff;
	Rect bound;
	private int padding = 10;
	Drawable[] layers = new Drawable[2];
	private boolean isLighting = false;

	public CopButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		Resources r = context.getResources();
		ledon = r.getDrawable(R.drawable.ledon);
		ledoff = r.getDrawable(R.drawable.ledoff);
		layers[0] = ledoff;
		layers[1] = r.getDrawable(R.drawable.cop_icon);
		LayerDrawable layerDrawable = new LayerDrawable(layers);
		this.setImageDrawable(layerDrawable);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void changeCurrentState(boolean state) {
		// An unchanged state does nothing. A change rebuilds the LayerDrawable from the updated
		// layers array and requests a redraw.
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
