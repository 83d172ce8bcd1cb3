/*
 * Picks the first profile screen on a fresh start and then swaps screens in answer to bus events.
 * A MembershipPurchasedEvent switches to the held membership's info. A ScanCardPetitionEvent
 * starts the card scanner, and its result is saved through syncHelper.saveCard. The outcomes go
 * out as events through post, which queues them in pending while the activity is not resumed;
 * onResumeFragments flushes the queue.
 */
package ie.calbenor.fennec.crossfitleeside.views.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.squareup.otto.Subscribe;

import ie.calbenor.fennec.crossfitleeside.Core;
import ie.calbenor.fennec.crossfitleeside.events.crud.PaymentMethodEvent;
import ie.calbenor.fennec.crossfitleeside.events.ui.CardScannedEvent;
import ie.calbenor.fennec.crossfitleeside.events.ui.ScanCardPetitionEvent;
import ie.calbenor.fennec.crossfitleeside.models.PaymentMethod;
import ie.calbenor.fennec.crossfitleeside.utis.SyncCallback;
import ie.calbenor.fennec.crossfitleeside.views.profile.fragments.Card;
import ie.calbenor.fennec.crossfitleeside.views.profile.fragments.MembershipInfoFragment;
import ie.calbenor.fennec.crossfitleeside.views.profile.fragments.MembershipPurchase;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;

/**
 * Hosts the profile screens: the payment card ("screen" = "card"), else the user's membership or
 * the memberships to buy. It answers the fragments' card scan requests.
 */
public class ProfileView extends FragmentActivity {

    private static final int SCAN_CARD = 1;

    @Inject
    Core core;
    @Inject
    Card card;
    @Inject
    MembershipPurchase membershipPurchase;

    /**
     * The fragments listen only while resumed, so what happens meanwhile waits for the resume.
     */
    private final List<Object> pending = new ArrayList<Object>();
    /**
     * True between onResumeFragments and onPause; post reads it to choose between posting now and
     * queuing.
     */
    private boolean resumed;
    private boolean routingBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Core) getApplication()).inject(this);
        // Registered before the early return, so a recreated activity still receives events;
        // onDestroy unregisters it.
        core.bus.register(this);
        // On recreation the fragment manager restores the fragment that was shown, so choosing
        // again here would replace it.
        if (savedInstanceState != null) return;

        // A "screen" extra of "card" wins over membership state. Otherwise a user holding a
        // membership sees it, and anyone else, including no user at all, gets the purchase list.
        if ("card".equals(getIntent().getStringExtra("screen"))) {
            show(card);
        } else if (core.user != null && core.user.membershipId != null) {
            showMembership();
        } else {
            show(membershipPurchase);
        }
    }

    private void show(Fragment fragment) {
        // replace keeps a single fragment in the content view. commit only schedules the
        // transaction, so the new fragment appears once the transaction runs.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    private void showMembership() {
        // MembershipInfoFragment gets the held id under "userMembership"; core.user must be
        // non-null when this runs.
        Bundle args = new Bundle();
        args.putString("userMembership", core.user.membershipId);
        Fragment info = new MembershipInfoFragment();
        info.setArguments(args);
        show(info);
    }

    @Subscribe
    public void onMembershipPurchased(MembershipPurchase.MembershipPurchasedEvent event) {
        showMembership();
    }

    @Subscribe
    public void onScanCardPetition(ScanCardPetitionEvent event) {
        startActivityForResult(new Intent(this, CardIOActivity.class), SCAN_CARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SCAN_CARD) return;
        // A missing intent or a missing scan result extra is reported as a failed
        // CardScannedEvent, whatever the resultCode was.
        if (data == null || !data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            post(new CardScannedEvent(false, "Scan cancelled."));
            return;
        }
        CreditCard scan = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
        // The save finishes asynchronously and may call back after the activity has paused, which
        // is why its outcomes go through post rather than straight to the bus.
        core.syncHelper.saveCard(scan.cardNumber, new SyncCallback<PaymentMethod>() {
            @Override
            public void onFinishSync(PaymentMethod method) {
                // The payment method event goes first, so listeners have the new card before the
                // success message arrives.
                post(new PaymentMethodEvent(method));
                post(new CardScannedEvent(true, "Card saved."));
            }

            @Override
            public void onError(RetrofitError error) {
                post(new CardScannedEvent(false, error.getMessage()));
            }
        });
    }

    /**
     * Events queued while paused are posted later in the order they were queued.
     */
    private void post(Object event) {
        if (resumed) core.bus.post(event);
        else pending.add(event);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The flag is set before the flush, so any event posted during the flush goes straight to
        // the bus and the list being iterated is not changed. super.onResumeFragments has already
        // resumed the fragments, so their subscriptions exist when the queue is flushed.
        resumed = true;
        for (Object event : pending) core.bus.post(event);
        pending.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        core.bus.unregister(this);
    }

    /**
     * The purchase stack closes an open card first; its own fallback comes back here and leaves.
     */
    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (shown instanceof MembershipPurchase && !routingBack) {
            routingBack = true;
            ((MembershipPurchase) shown).onBackPressed();
            routingBack = false;
        } else {
            super.onBackPressed();
        }
    }
}
