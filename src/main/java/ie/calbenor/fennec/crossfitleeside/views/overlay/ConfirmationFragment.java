/*
 * Shows a yes/no alert for buying a plan and forwards the answer to one listener: Confirm calls
 * onConfirmed and Cancel calls onCancelled. The listener has to be set through setListener before
 * either button is tapped, because both click handlers call it directly.
 */
package ie.calbenor.fennec.crossfitleeside.views.overlay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Asks the user to confirm the purchase and tells the listener the answer.
 */
public class ConfirmationFragment extends DialogFragment {

    public interface ConfirmationListener {
        void onConfirmed();

        void onCancelled();
    }

    private ConfirmationListener listener;

    /**
     * Replaces any earlier listener, so only the last one set hears the answer.
     */
    public void setListener(ConfirmationListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("Buy this plan?")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirmed();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancelled();
                    }
                })
                .create();
    }
}
