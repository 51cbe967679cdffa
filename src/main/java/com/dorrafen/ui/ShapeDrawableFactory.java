package com.dorrafen.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded rectangles for the SDK's buttons and inputs.
 */
public class ShapeDrawableFactory {

	/** gradientColors (top to bottom) replaces fillColor when given. */
	public static Drawable create(int strokeWidth, int radius, int strokeColor, int fillColor, int[] gradientColors) {
		GradientDrawable d;
		if (gradientColors != null) {
			d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
		} else {
			d = new GradientDrawable();
			d.setColor(fillColor);
		}
		d.setCornerRadius(radius);
		d.setStroke(strokeWidth, strokeColor);
		return d;
	}
}
