/*
 * Builds an alert whose message is the text that TermsAndConditions.getTermByType returns for the
 * argument's type, looked up through Core.instance. Both buttons post to Core.instance.bus with
 * the same captured type, true for Accept and false for Refuse. The fragment keeps no answer
 * itself, so any subscriber decides what follows.
 */
package ie.calbenor.fennec.crossfitleeside.views.overlay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import ie.calbenor.fennec.crossfitleeside.Core;
import ie.calbenor.fennec.crossfitleeside.models.TermsAndConditions;

/**
 * Shows the stored term of the type given under "type"; accepting or refusing posts a
 * TermsAgreedEvent.
 */
public class TermsFragment extends DialogFragment {

    /**
     * Carries which term was answered and whether it was accepted; both fields are public and can
     * be changed after posting.
     */
    public static class TermsAgreedEvent {
        public TermsAndConditions.Type type;
        public boolean status;

        public TermsAgreedEvent(TermsAndConditions.Type type, boolean status) {
            this.type = type;
            this.status = status;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so that both click handlers can capture it; the caller must put the type under
        // "type" with putSerializable.
        final TermsAndConditions.Type type = (TermsAndConditions.Type) getArguments().getSerializable("type");
        return new AlertDialog.Builder(getActivity())
                .setMessage(TermsAndConditions.getTermByType(type, Core.instance).text)
                .setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Core.instance.bus.post(new TermsAgreedEvent(type, true));
                    }
                })
                .setNegativeButton("Refuse", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Core.instance.bus.post(new TermsAgreedEvent(type, false));
                    }
                })
                .create();
    }
}
