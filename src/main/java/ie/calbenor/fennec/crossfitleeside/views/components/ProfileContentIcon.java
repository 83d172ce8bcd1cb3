/*
 * An ImageView that adds nothing but the constructor used when a layout inflates it with
 * attributes.
 */
package ie.calbenor.fennec.crossfitleeside.views.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon on the profile screens.
 */
public class ProfileContentIcon extends ImageView {
    public ProfileContentIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
