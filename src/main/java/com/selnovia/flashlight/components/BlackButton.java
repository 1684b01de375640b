/*
 * Image button that always uses the wooden border drawable as its background, whatever the layout
 * sets.
 */
package com.selnovia.flashlight.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.klsoft.flashlight.free.R;

public class BlackButton extends ImageButton {

	
	public BlackButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This replaces any background set in the XML attributes.
		Drawable background = context.getResources().getDrawable(R.drawable.wooden_border);
		this.setBackgroundDrawable(background);
	}

}
