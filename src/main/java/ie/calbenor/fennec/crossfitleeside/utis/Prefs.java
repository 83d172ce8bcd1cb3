package ie.calbenor.fennec.crossfitleeside.utis;

import android.content.Context;

import ie.calbenor.fennec.crossfitleeside.Core;

/**
 * The card stack's settings, kept in the app's preferences, with their defaults.
 */
public class Prefs {

    public static boolean isShowInitAnimationEnabled() {
        return Core.instance.preferences.getBoolean("cardStackShowInitAnimation", true);
    }

    public static boolean isParallaxEnabled() {
        return Core.instance.preferences.getBoolean("cardStackParallax", true);
    }

    /**
     * Percent by which each gap of the stack grows per card further down.
     */
    public static int getParallaxScale(Context context) {
        return Core.instance.preferences.getInt("cardStackParallaxScale", 10);
    }

    /**
     * In dp, between the tops of stacked cards.
     */
    public static int getCardGap(Context context) {
        return Core.instance.preferences.getInt("cardStackCardGap", 60);
    }

    /**
     * In dp, between the tops of the cards collapsed at the bottom.
     */
    public static int getCardGapBottom(Context context) {
        return Core.instance.preferences.getInt("cardStackCardGapBottom", 12);
    }
}
