/*
 * Holds a duration (1000 ms unless set) and one AnimatorSet. start applies the duration to that
 * set and runs it, so setAnimation must come before start.
 */
package com.dradaza.routemaps.gps.directionfinder.free.utils.animator;

import android.animation.AnimatorSet;
import android.content.Context;

/**
 * Runs one animation set at a time with a shared duration.
 */
public class Render {
    private long duration = 1000;
    private AnimatorSet animatorSet;

    public Render(Context context) {
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAnimation(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    public void start() {
        // AnimatorSet.setDuration overrides the duration of every child animator.
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
