package ie.calbenor.fennec.crossfitleeside.views.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * Text on the profile screens, in a bold or a light face.
 */
public class ProfileContentText extends GlofoxTextView {
    public ProfileContentText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBold() {
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setLight() {
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
