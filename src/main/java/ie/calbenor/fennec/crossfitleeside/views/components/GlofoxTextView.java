/*
 * A TextView that adds nothing but the constructor used when a layout inflates it with attributes.
 */
package ie.calbenor.fennec.crossfitleeside.views.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view.
 */
public class GlofoxTextView extends TextView {
    public GlofoxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
