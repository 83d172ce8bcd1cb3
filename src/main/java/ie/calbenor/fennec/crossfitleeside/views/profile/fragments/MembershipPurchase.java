/*
 * Shows the gym's non-private memberships from the local database in a card stack and sends a
 * picked plan down one of several paths: sign-in, card scan, terms acceptance or purchase
 * confirmation. Confirming buys the plan, reloads the current user, requests a sync and posts
 * MembershipPurchasedEvent. Card-scan and terms results come back as bus events, which arrive only
 * between onResume and onPause, when the fragment is registered. One progress dialog instance is
 * shared by the scan and purchase flows. Each flow closes it only when its dialog is present.
 */
package ie.calbenor.fennec.crossfitleeside.views.profile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.j256.ormlite.stmt.QueryBuilder;
import com.squareup.otto.Subscribe;

import ie.calbenor.fennec.crossfitleeside.Core;
import ie.calbenor.fennec.crossfitleeside.R;
import ie.calbenor.fennec.crossfitleeside.adapters.BackendAdapter;
import ie.calbenor.fennec.crossfitleeside.adapters.responses.SimpleResponse;
import ie.calbenor.fennec.crossfitleeside.events.ui.CardScannedEvent;
import ie.calbenor.fennec.crossfitleeside.events.ui.ScanCardPetitionEvent;
import ie.calbenor.fennec.crossfitleeside.interfaces.IRestartRequest;
import ie.calbenor.fennec.crossfitleeside.memberships.MembershipsAdapter;
import ie.calbenor.fennec.crossfitleeside.models.Membership;
import ie.calbenor.fennec.crossfitleeside.models.Plan;
import ie.calbenor.fennec.crossfitleeside.models.TermsAndConditions;
import ie.calbenor.fennec.crossfitleeside.models.User;
import ie.calbenor.fennec.crossfitleeside.utis.CardStackLayout;
import ie.calbenor.fennec.crossfitleeside.utis.Prefs;
import ie.calbenor.fennec.crossfitleeside.utis.SyncCallback;
import ie.calbenor.fennec.crossfitleeside.utis.Units;
import ie.calbenor.fennec.crossfitleeside.views.authentication.AuthenticationView;
import ie.calbenor.fennec.crossfitleeside.views.overlay.ConfirmationFragment;
import ie.calbenor.fennec.crossfitleeside.views.overlay.ProgressFragment;
import ie.calbenor.fennec.crossfitleeside.views.overlay.TermsFragment;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class MembershipPurchase extends Fragment implements IRestartRequest{

    /**
     * Set by the view injector during onCreateView, so it is null before the view exists and after
     * a reset.
     */
    @InjectView(R.id.cardStack)
    CardStackLayout mCardStackLayout;
    MembershipsAdapter adapter;
    List<Membership> memberships;
    ConfirmationFragment confirmFragment;
    /**
     * Reused by the scan and purchase flows. Callers check getDialog() before cancelling, because
     * the dialog is null when it is not showing.
     */
    ProgressFragment progressFragment = new ProgressFragment();
    Core core;
    TermsFragment termsDialog;
    /**
     * Written by the adapter's pick callback and read later by purchaseSelectedPlan once the user
     * confirms.
     */
    Plan selectedPlan;
    @Inject
    public MembershipPurchase() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refresh() reads core, so this must run before onCreateView, as the Fragment lifecycle
        // ensures.
        core = (Core) getActivity().getApplicationContext();
    }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.memberships, container, false);
            ButterKnife.inject(this, view);

            // The query must run before the static list is handed to the adapter. If it throws,
            // memberships keeps its old value, which is null on first creation.
            refresh();
        MembershipsAdapter.memberships = memberships;
        adapter = new MembershipsAdapter(Core.instance,new SyncCallback<Plan>() {

            @Override
            public void onFinishSync(Plan data) {
        selectedPlan = data;


                // A free plan skips the payment check. For example, a signed-in user with no
                // payment method goes to terms or confirmation for a plan priced 0, but to the
                // card scan for a plan priced 10. A null price counts as not free.
                if (Core.instance.user != null && (Core.instance.user.paymentMethod != null || (selectedPlan.price != null && selectedPlan.price.doubleValue() == 0.0d))) {

                    TermsAndConditions term = TermsAndConditions.getTermByType(TermsAndConditions.Type.MEMBERPURCHASE, Core.instance);
                        // The terms dialog appears only when the user has not yet accepted and a
                        // local MEMBERPURCHASE term exists. It cannot be dismissed, and its answer
                        // returns as a TermsAgreedEvent.
                        if (!Core.instance.user.memberPurchaseTerm && term != null) {
                            termsDialog = new TermsFragment();
                            termsDialog.setCancelable(false);
                            Bundle args = new Bundle();
                            args.putSerializable("type", TermsAndConditions.Type.MEMBERPURCHASE);
                            termsDialog.setArguments(args);
                            termsDialog.show(getActivity().getSupportFragmentManager(), "termsDialog");
                        }else {
                            confirmFragment.show(getActivity().getSupportFragmentManager(), "confirmDialog");
                        }

                    }else {
                        // Reached with no user, or with a user who has no payment method and
                        // picked a plan that is not free.
                        if( Core.instance.user == null) {
                            Intent i = new Intent(getActivity(), AuthenticationView.class);
                            startActivity(i);
                        }else {
                            // The progress dialog stays up until onCardScanned cancels it.
                            progressFragment.show(getChildFragmentManager(), "progress");
                            Core.instance.bus.post(new ScanCardPetitionEvent());
                        }
                    }

                }

            // Errors from the adapter are ignored here.
            @Override
            public void onError(RetrofitError error) {

        }
        });

            // Needs the adapter built above and the card stack already injected.
            setupAdapter();
        setupCallbacks();



        return view;
    }

    private void setupCallbacks() {


        // Each call replaces confirmFragment, so only the newest instance, with this listener, is
        // shown afterwards.
        confirmFragment = new ConfirmationFragment();
            confirmFragment.setListener(new ConfirmationFragment.ConfirmationListener() {
                @Override
                public void onConfirmed() {
                    // Made non-cancelable so the user cannot dismiss it while the purchase and
                    // user reload are running.
                    progressFragment.show(getChildFragmentManager(),"progressDialog");
                    progressFragment.setCancelable(false);
                    purchaseSelectedPlan();


                }

                @Override
                public void onCancelled() {

                }
            });
    }

    private void purchaseSelectedPlan() {

        // The user reload runs whatever value bought holds, so only a RetrofitError stops the
        // chain.
        Core.instance.syncHelper.buyMembership(selectedPlan, new SyncCallback<Boolean>() {
            @Override
            public void onFinishSync(Boolean bought) {

                Core.instance.syncHelper.fetchCurrentUser(new SyncCallback<User>() {
                    @Override
                    public void onFinishSync(User data) {
                        // The sync request and the event are sent only after the refreshed user
                        // arrives.
                        Core.instance.requestSync();
                        Core.instance.bus.post(new MembershipPurchasedEvent());

                        if(progressFragment.getDialog() != null) {
                            progressFragment.getDialog().cancel();
                        }
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        if(progressFragment.getDialog() != null) {
                            progressFragment.getDialog().cancel();
                        }
                        Toast.makeText(Core.instance, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(RetrofitError error) {
                if(progressFragment.getDialog() != null) {
                    progressFragment.getDialog().cancel();
                }
                Toast.makeText(Core.instance, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void setupAdapter() {


        // Card stack settings come from Prefs. The gaps are stored in dp and converted to pixels
        // here.
        mCardStackLayout.setShowInitAnimation(Prefs.isShowInitAnimationEnabled());
        mCardStackLayout.setParallaxEnabled(Prefs.isParallaxEnabled());
        mCardStackLayout.setParallaxScale(Prefs.getParallaxScale(Core.instance));
        mCardStackLayout.setCardGap(Units.dpToPx(Core.instance, Prefs.getCardGap(Core.instance)));
        mCardStackLayout.setCardGapBottom(Units.dpToPx(Core.instance, Prefs.getCardGapBottom(Core.instance)));
        mCardStackLayout.setAdapter(adapter);
    }

    /**
     * Not a Fragment override, so the host activity must forward back presses. A selected card is
     * collapsed first, and only with no selection does the press reach the activity.
     */
    public void onBackPressed() {
        if (mCardStackLayout.isCardSelected()) {
            mCardStackLayout.restoreCards();
        } else {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void requestRestart() {

        // The adapter is detached now and attached again 200 ms later through the view's message
        // queue.
        mCardStackLayout.removeAdapter();
        mCardStackLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupAdapter();
            }
        }, 200);
    }

    public void refresh() {
        try {
            // Selects memberships whose isPrivate is false, ordered by featured descending. A
            // SQLException is only printed, which leaves memberships unchanged.
            QueryBuilder<Membership, Object> builder = core.getDao(Membership.class).queryBuilder();
            builder.where().eq("isPrivate", false);
            builder.orderBy("featured", false);
            memberships = core.getDao(Membership.class).query(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onCardScanned(CardScannedEvent event) {

        // Ends the scan flow started from the pick callback and shows the event's message for a
        // long duration.
        if(progressFragment.getDialog() != null) {
            progressFragment.getDialog().cancel();
        }
        Toast.makeText(Core.instance, event.message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits event delivery to the resumed
        // period.
        Core.instance.bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Core.instance.bus.unregister(this);
    }

    @Subscribe
    public void onTermsEvent(TermsFragment.TermsAgreedEvent event) {
        // Terms events of other types are ignored.
        if(event.type.equals(TermsAndConditions.Type.MEMBERPURCHASE)) {

            if(termsDialog != null && termsDialog.getDialog() != null)
                    termsDialog.getDialog().cancel();

            // A declined answer only closes the dialog.
            if(event.status) {
                // The local flag is saved before the server answers. If the server call fails,
                // it is set back, so the terms show again on the next pick.
                Core.instance.user.memberPurchaseTerm = true;
                Core.instance.user.save();


                Core.instance.getRestService(BackendAdapter.class).userAcceptTerm(Core.instance.user.id, event.type.name(), new Callback<SimpleResponse>() {
                    @Override
                    public void success(SimpleResponse simpleResponse, Response response) {
                        // Rebuilds the confirmation fragment and its listener once the server
                        // records the acceptance.
                        setupCallbacks();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Timber.e(error, "Error saving user configuration");
                        Core.instance.user.memberPurchaseTerm = false;
                        Core.instance.user.save();
                    }
                });
            }
        }
    }

    /**
     * Marker event with no data, posted once the purchase and the user reload both succeed.
     */
    public static class MembershipPurchasedEvent {

    }

}
