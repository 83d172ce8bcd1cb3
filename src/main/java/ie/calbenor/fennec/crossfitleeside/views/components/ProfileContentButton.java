/*
 * A Button that adds nothing but the constructor used when a layout inflates it with attributes.
 */
package ie.calbenor.fennec.crossfitleeside.views.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button on the profile screens.
 */
public class ProfileContentButton extends Button {
    public ProfileContentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
