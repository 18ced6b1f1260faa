package com.xy.xypay.anim;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * The floating ball's picture flip.
 */
public class FloatWindowSwitch {

	/**
	 * Starts the first half-turn of the flip, from start to end degrees about the view's centre,
	 * moving away as it turns. listener hears its end (and then starts the second half).
	 */
	public static void applyRotation(ImageView view, float start, float end,
			Animation.AnimationListener listener) {
		// The centre comes from the current size. Before layout it is 0, 0, so the turn pivots on
		// the top-left corner.
		Rotate3d rotation = new Rotate3d(start, end, view.getWidth() / 2.0f,
				view.getHeight() / 2.0f, 310.0f, true);
		rotation.setDuration(500);
		// fillAfter holds the end angle until the second half starts. Without it the view would
		// jump back for a frame.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(listener);
		view.startAnimation(rotation);
	}
}
