package ie.calbenor.fennec.crossfitleeside.utis;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels.
 */
public class Units {

    /** Returns {@code dp} in pixels for the screen of {@code c}, rounded to the nearest pixel. */
    public static int dpToPx(Context c, int dp) {
        return Math.round(dp * c.getResources().getDisplayMetrics().density);
    }
}
