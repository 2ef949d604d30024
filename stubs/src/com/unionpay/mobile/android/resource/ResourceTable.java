// Stand-in for the UnionPay SDK's com.unionpay.mobile.android.resource.ResourceTable (the SDK is
// not served by any registry reachable here). A small table with the arrays DrawableCache reads:
// index i of a table serves id group + i (2000s combined, 3000s shapes, 4000s simple rectangles).
package com.unionpay.mobile.android.resource;

import android.graphics.drawable.GradientDrawable;

public final class ResourceTable {
	private ResourceTable() {
	}

	/** 2000s: normal, pressed, focused, disabled part ids. */
	public static final int[][] combinedIds = {
		{ 3000, 3001, 3002, 4000 },
		{ 4000, 4001, 4002, 3000 },
	};

	/** 3000s. */
	public static final int[] shapeStyles = { GradientDrawable.RECTANGLE, GradientDrawable.OVAL,
			GradientDrawable.RECTANGLE };
	public static final int[][] shapeColors = {
		{ 0xFF2196F3 },
		{ 0xFFE53935, 0xFFFFCDD2 },
		{ 0xFF43A047, 0xFF81C784, 0xFFC8E6C9 },
	};
	public static final float[][] shapePositions = {
		{ 0f },
		{ 0f, 1f },
		{ 0f, 0.5f, 1f },
	};
	/** top-left, top-right, bottom-right, bottom-left radii in px. */
	public static final float[][] shapeCorners = {
		{ 4f, 4f, 4f, 4f },
		{ 0f, 0f, 0f, 0f },
		{ 8f, 8f, 0f, 0f },
	};

	/** 4000s: fill colour, stroke colour, stroke width in px. */
	public static final int[] simpleFirst = { 0xFFFFFFFF, 0xFFF5F5F5, 0xFFFFF3E0 };
	public static final int[] simpleSecond = { 0xFFBDBDBD, 0xFF1976D2, 0xFFFB8C00 };
	public static final int[] simpleThird = { 1, 2, 3 };
}
