/*
 * Builds a branch picker that starts empty and fills when the branch list arrives. getBranches
 * runs asynchronously; on success it stores the list and adds each name to the adapter the dialog
 * already shows. A tap posts a BranchSelectedEvent for the branch at the tapped position on core's
 * bus. A failure only shows a toast and leaves the list empty.
 */
package ie.calbenor.fennec.crossfitleeside.views.splash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import ie.calbenor.fennec.crossfitleeside.Core;
import ie.calbenor.fennec.crossfitleeside.adapters.BackendAdapter;
import ie.calbenor.fennec.crossfitleeside.events.ui.BranchSelectedEvent;
import ie.calbenor.fennec.crossfitleeside.models.Branch;

import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists the server's branches; picking one posts a BranchSelectedEvent.
 */
public class SelectBranchDialog extends DialogFragment {

    @Inject
    Core core;
    private List<Branch> branches;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Injection happens here, so core is set only once onCreateDialog has run.
        Core.instance.inject(this);
        final ArrayAdapter<String> names = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item);
        core.getRestService(BackendAdapter.class).getBranches(new Callback<List<Branch>>() {
            @Override
            public void success(List<Branch> result, Response response) {
                branches = result;
                // Names are added in list order, so an adapter position is also the index into
                // branches that the click handler reads.
                for (Branch branch : result) names.add(branch.name);
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(core, "Couldn't establish connection.", Toast.LENGTH_LONG).show();
            }
        });
        return new AlertDialog.Builder(getActivity())
                .setTitle("Choose your branch")
                .setAdapter(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        core.bus.post(new BranchSelectedEvent(branches.get(which)));
                    }
                })
                .create();
    }
}
