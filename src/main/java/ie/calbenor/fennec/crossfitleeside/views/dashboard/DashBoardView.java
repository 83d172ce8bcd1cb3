/*
 * Injects the application and the current branch, then registers on the bus so that a
 * BranchSelectedEvent reaches onBranchSelected; it unregisters in onDestroy. With no branch on a
 * fresh start it shows a branch dialog that back and outside taps don't dismiss. The event that
 * follows makes the chosen branch current in Core and the preferences and starts a sync.
 */
package ie.calbenor.fennec.crossfitleeside.views.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.squareup.otto.Subscribe;

import ie.calbenor.fennec.crossfitleeside.Core;
import ie.calbenor.fennec.crossfitleeside.R;
import ie.calbenor.fennec.crossfitleeside.events.ui.BranchSelectedEvent;
import ie.calbenor.fennec.crossfitleeside.models.Branch;
import ie.calbenor.fennec.crossfitleeside.views.authentication.AuthenticationView;
import ie.calbenor.fennec.crossfitleeside.views.profile.ProfileView;
import ie.calbenor.fennec.crossfitleeside.views.splash.SelectBranchDialog;

import javax.inject.Inject;

/**
 * The launcher: titled with the current branch, which it asks for when none is stored, and the
 * entries to the payment card and the memberships.
 */
public class DashBoardView extends FragmentActivity {

    @Inject
    Core core;
    /**
     * Null when no branch is current, which sends onCreate to the dialog.
     */
    @Inject
    Branch branch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        ((Core) getApplication()).inject(this);
        core.bus.register(this);

        if (branch != null) {
            setTitle(branch.name);
        } else if (savedInstanceState == null) {
            SelectBranchDialog dialog = new SelectBranchDialog();
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "selectBranch");
        }

        findViewById(R.id.card_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card belongs to a user, so a visitor logs in first.
                Class<?> screen = core.user == null ? AuthenticationView.class : ProfileView.class;
                startActivity(new Intent(DashBoardView.this, screen).putExtra("screen", "card"));
            }
        });
        findViewById(R.id.memberships_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the card entry, this opens the profile screen with or without a current
                // user.
                startActivity(new Intent(DashBoardView.this, ProfileView.class).putExtra("screen", "memberships"));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        core.bus.unregister(this);
    }

    @Subscribe
    public void onBranchSelected(BranchSelectedEvent event) {
        branch = event.branch;
        // Stored and saved under branch before core.branch changes, so the next start loads it,
        // and set on Core before requestSync, whose branch requests read core.branch.id.
        core.getDao(Branch.class).createOrUpdate(branch);
        core.preferences.edit().putString("branch", branch.id).apply();
        core.branch = branch;
        setTitle(branch.name);
        core.requestSync();
    }
}
