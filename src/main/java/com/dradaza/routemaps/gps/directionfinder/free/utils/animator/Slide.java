/*
 * Builds AnimatorSets that slide a view into place while fading it from transparent to opaque,
 * without starting them. InRight, InLeft and InDown differ only in the translation property and
 * the starting offset they pass to slideIn.
 */
package com.dradaza.routemaps.gps.directionfinder.free.utils.animator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slide-in animations: the view fades in while it moves from off screen to its place.
 */
public class Slide {

    public static AnimatorSet InRight(View view) {
        // The view starts one screen width to the right; on a 1080-px-wide screen, translationX
        // runs from 1080 to 0.
        return slideIn(view, "translationX", screenWidth(view));
    }

    public static AnimatorSet InLeft(View view) {
        return slideIn(view, "translationX", -screenWidth(view));
    }

    public static AnimatorSet InDown(View view) {
        // A negative screen height starts the view above the screen, so it drops down into place.
        return slideIn(view, "translationY", -view.getResources().getDisplayMetrics().heightPixels);
    }

    private static float screenWidth(View view) {
        return view.getResources().getDisplayMetrics().widthPixels;
    }

    private static AnimatorSet slideIn(View view, String property, float from) {
        AnimatorSet set = new AnimatorSet();
        // Both animators run together and share the duration set by the caller, for example by
        // Render.start.
        set.playTogether(ObjectAnimator.ofFloat(view, property, from, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        return set;
    }
}
