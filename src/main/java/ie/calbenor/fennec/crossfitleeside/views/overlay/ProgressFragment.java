/*
 * Wraps a ProgressDialog in a DialogFragment; setIndeterminate(true) makes it spin without a
 * percentage, because no progress amount is ever set.
 */
package ie.calbenor.fennec.crossfitleeside.views.overlay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A spinner shown while the server works.
 */
public class ProgressFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        return dialog;
    }
}
