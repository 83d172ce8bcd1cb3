/*
 * Shows the user's saved payment card and lets them add or delete it. Views are bound when the
 * layout is created. refresh shows the card row with an icon and the last digits when the user's
 * paymentMethod is set, and hides the row otherwise. Adding a card posts a scan request on the app
 * bus and leaves a progress dialog open until a CardScannedEvent arrives. Deleting a card calls
 * the sync helper and refreshes on success. Bus events reach the fragment only between onResume
 * and onPause, and a PaymentMethodEvent for a synced method triggers another refresh.
 */
package ie.calbenor.fennec.crossfitleeside.views.profile.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.otto.Subscribe;

import ie.calbenor.fennec.crossfitleeside.Core;
import ie.calbenor.fennec.crossfitleeside.R;
import ie.calbenor.fennec.crossfitleeside.events.crud.PaymentMethodEvent;
import ie.calbenor.fennec.crossfitleeside.events.ui.CardScannedEvent;
import ie.calbenor.fennec.crossfitleeside.events.ui.ScanCardPetitionEvent;
import ie.calbenor.fennec.crossfitleeside.utis.RemoteAsset;
import ie.calbenor.fennec.crossfitleeside.utis.SyncCallback;
import ie.calbenor.fennec.crossfitleeside.views.components.ProfileContentButton;
import ie.calbenor.fennec.crossfitleeside.views.components.ProfileContentIcon;
import ie.calbenor.fennec.crossfitleeside.views.components.ProfileContentText;
import ie.calbenor.fennec.crossfitleeside.views.overlay.ProgressFragment;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class Card extends Fragment {

    @InjectView(R.id.card_container)
    View cardContainer;
    @InjectView(R.id.card_title)
    ProfileContentText title;
    @InjectView(R.id.card_digits)
    ProfileContentText cardDigits;
    @InjectView(R.id.add_card_button)
    ProfileContentButton addCard;
    @InjectView(R.id.card_icon)
    ProfileContentIcon cardIcon;
    @InjectView(R.id.remove_card)
    ProfileContentIcon removeCard;
    @InjectView(R.id.close_card)
    ProfileContentIcon closeCard;
    @InjectView(R.id.back_card)
    ProfileContentIcon backCard;

    /**
     * Application object set in onCreate; it supplies the bus, sync helper, current user and image
     * loader that every handler here uses.
     */
    Core core;

    /**
     * A single non-cancelable dialog is shared by add and remove, and each path that ends an
     * operation cancels it if a dialog exists.
     */
    ProgressFragment progressFragment;

    @Inject
    public Card() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before onCreateView, because the refresh there reads core.user.
        core = (Core) getActivity().getApplicationContext();
        progressFragment = new ProgressFragment();
        progressFragment.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bus delivery to this fragment starts here and stops in onPause.
        core.bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume so the bus holds no subscription while the
        // fragment is paused.
        core.bus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.card_stock, container, false);
        // Fills the @InjectView fields; the listener setup and refresh below use them, so this
        // must come first.
        ButterKnife.inject(this, view);

        addCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until onCardScannedEvent or a later refresh cancels it.
                progressFragment.show(getChildFragmentManager(), "progress");
                core.bus.post(new ScanCardPetitionEvent());
            }
        });

        removeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressFragment.show(getChildFragmentManager(), "progress");
                core.syncHelper.removeCard(new SyncCallback<Boolean>() {
                    @Override
                    public void onFinishSync(Boolean resp) {
                        // The null check skips cancel when the dialog fragment has no dialog.
                        if (progressFragment.getDialog() != null) progressFragment.getDialog().cancel();
                        // Redraws from core.user.paymentMethod, so the row hides only if that
                        // field is now null.
                        refresh();
                        Toast.makeText(core, "Card deleted.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        if (progressFragment.getDialog() != null) progressFragment.getDialog().cancel();
                        // Network failures get a fixed message; any other error shows Retrofit's
                        // own message.
                        if (error.isNetworkError()) {
                            Toast.makeText(core, "Couldn't establish connection.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(core, "Unexpected error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        // Runs on each view creation so the row matches the current card before any event arrives.
        refresh();

        backCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to the previous screen, while close below ends the whole activity.
                getActivity().onBackPressed();
            }
        });

        closeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return view;
    }

    @Subscribe
    public void onCardEvent(PaymentMethodEvent event) {
        // Unsynced payment method events are ignored, so the row changes only once a method is
        // marked synced.
        if (event.method.synced) refresh();
    }

    @Subscribe
    public void onCardScannedEvent(CardScannedEvent event) {
        if (progressFragment.getDialog() != null) progressFragment.getDialog().cancel();
        // Shows the scan result message long whether the scan succeeded or not, after ending the
        // spinner.
        Toast.makeText(core, event.message, Toast.LENGTH_LONG).show();
    }

    private void refresh() {
        // Cancelling first means each refresh also ends any pending add or remove spinner.
        if (progressFragment != null && progressFragment.getDialog() != null) progressFragment.getDialog().cancel();
        if (core.user.paymentMethod != null) {
            // Loads the card icon with Picasso, scaled to fit inside the icon view.
            Core.instance.picasso.load(RemoteAsset.ICON_CARD.getFile(core)).fit().centerInside().into(cardIcon);
            cardContainer.setVisibility(View.VISIBLE);
            cardDigits.setText(core.user.paymentMethod.lastDigits);
        } else {
            cardContainer.setVisibility(View.GONE);
        }
    }
}
