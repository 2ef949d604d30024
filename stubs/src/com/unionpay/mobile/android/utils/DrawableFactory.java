// Stand-in for the UnionPay SDK's com.unionpay.mobile.android.utils.DrawableFactory (the SDK is not
// served by any registry reachable here). Only the three builders DrawableCache calls.
package com.unionpay.mobile.android.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class DrawableFactory {
	private DrawableFactory() {
	}

	/** A state list: pressed, focused, disabled, then normal as the default. */
	public static Drawable combine(Drawable normal, Drawable pressed, Drawable focused, Drawable disabled) {
		StateListDrawable list = new StateListDrawable();
		list.addState(new int[] { android.R.attr.state_pressed }, pressed);
		list.addState(new int[] { android.R.attr.state_focused }, focused);
		list.addState(new int[] { -android.R.attr.state_enabled }, disabled);
		list.addState(new int[0], normal);
		return list;
	}

	/**
	 * A GradientDrawable of the given shape (GradientDrawable.RECTANGLE, OVAL, ...): one colour is a
	 * solid fill, several a top-to-bottom gradient at the given positions. The corners are top-left, top-right, bottom-right, bottom-left.
	 */
	public static Drawable createShape(int style, int[] colors, float[] positions, float topLeft, float topRight,
			float bottomRight, float bottomLeft) {
		GradientDrawable shape = new GradientDrawable();
		shape.setShape(style);
		if (colors.length == 1)
			shape.setColor(colors[0]);
		else
			shape.setColors(colors, positions);
		shape.setCornerRadii(new float[] { topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
				bottomLeft, bottomLeft });
		return shape;
	}

	/** A rectangle with the fill colour and a stroke of the given colour and width in px. */
	public static Drawable createSimple(int fillColor, int strokeColor, int strokeWidth) {
		GradientDrawable shape = new GradientDrawable();
		shape.setShape(GradientDrawable.RECTANGLE);
		shape.setColor(fillColor);
		shape.setStroke(strokeWidth, strokeColor);
		return shape;
	}
}
