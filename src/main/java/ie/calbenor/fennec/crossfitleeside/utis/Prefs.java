package ie.calbenor.fennec.crossfitleeside.utis;

import android.content.Context;
import android.content.SharedPreferences;

import ie.calbenor.fennec.crossfitleeside.Core;

/**
 * The card stack's settings, read from the app's "GLOFOX" preferences, with defaults for unset keys.
 */
public class Prefs {
    public static final String FILE = "GLOFOX";

    public static final String KEY_SHOW_INIT_ANIMATION = "cardStackShowInitAnimation";
    public static final String KEY_PARALLAX = "cardStackParallax";
    public static final String KEY_PARALLAX_SCALE = "cardStackParallaxScale";
    public static final String KEY_CARD_GAP = "cardStackCardGap";
    public static final String KEY_CARD_GAP_BOTTOM = "cardStackCardGapBottom";

    /** Percent by which each gap of the stack grows per card further down. */
    public static final int DEFAULT_PARALLAX_SCALE = 10;
    /** Gap in dp between the tops of stacked cards. */
    public static final int DEFAULT_CARD_GAP = 60;
    /** Gap in dp between the tops of the cards collapsed at the bottom. */
    public static final int DEFAULT_CARD_GAP_BOTTOM = 12;

    public static boolean isShowInitAnimationEnabled() {
        return Core.instance.preferences.getBoolean(KEY_SHOW_INIT_ANIMATION, true);
    }

    public static boolean isParallaxEnabled() {
        return Core.instance.preferences.getBoolean(KEY_PARALLAX, true);
    }

    public static int getParallaxScale(Context context) {
        return prefs(context).getInt(KEY_PARALLAX_SCALE, DEFAULT_PARALLAX_SCALE);
    }

    /** In dp. */
    public static int getCardGap(Context context) {
        return prefs(context).getInt(KEY_CARD_GAP, DEFAULT_CARD_GAP);
    }

    /** In dp. */
    public static int getCardGapBottom(Context context) {
        return prefs(context).getInt(KEY_CARD_GAP_BOTTOM, DEFAULT_CARD_GAP_BOTTOM);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
