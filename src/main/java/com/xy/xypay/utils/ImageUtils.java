package com.xy.xypay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawables made from the packed images (ResourceUtil).
 */
public class ImageUtils {

	/**
	 * A selector showing pressed, focused or selected when the view is in that state, and normal
	 * otherwise.
	 */
	public static Drawable newSelector(Context context, String normal, String pressed,
			String focused, String selected) {
		// A StateListDrawable shows the first entry whose states all match, so pressed wins over
		// focused and focused over selected. The empty state set matches every state, so it must
		// stay last or it would hide the other three.
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_pressed }, image(context, pressed));
		selector.addState(new int[] { android.R.attr.state_focused }, image(context, focused));
		selector.addState(new int[] { android.R.attr.state_selected }, image(context, selected));
		selector.addState(new int[] {}, image(context, normal));
		return selector;
	}

	/** The image alone, the same in every state. */
	public static Drawable newSelectorOneImag(Context context, String name) {
		return image(context, name);
	}

	public static Drawable convertBitmap2Drawable(Context context, Bitmap bitmap) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	private static Drawable image(Context context, String name) {
		return convertBitmap2Drawable(context, ResourceUtil.getBitmap(context, name));
	}
}
