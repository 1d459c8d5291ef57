// Stand-in for com.github.mikephil.charting.animation.Easing of MPAndroidChart (not served by the Maven registry here): the easing curve of a chart
// animation.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public enum EasingOption implements TimeInterpolator {
        /** Speeds up over the first half and slows down over the second (quadratic). */
        EaseInOutQuad {
            @Override
            public float getInterpolation(float t) {
                return t < 0.5f ? 2 * t * t : -1 + (4 - 2 * t) * t;
            }
        }
    }
}
