/*
 * Walks the purchase flow of ProfileView over a synced branch. Each card in the CardStackLayout
 * holds a title view at position 0 and plan views after it. tap clicks a plan by its text, and
 * answer checks the message of the newest alert before pressing one of its buttons. The tests
 * cover a free plan bought after the terms, how a pick depends on login, card and terms, back
 * handling and restart, and a paid plan that is bought only once billing allows it.
 */
package ie.calbenor.fennec.crossfitleeside.views.profile;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;
import ie.calbenor.fennec.crossfitleeside.BackendTest;
import ie.calbenor.fennec.crossfitleeside.R;
import ie.calbenor.fennec.crossfitleeside.utis.CardStackLayout;
import ie.calbenor.fennec.crossfitleeside.views.authentication.AuthenticationView;
import ie.calbenor.fennec.crossfitleeside.views.profile.fragments.MembershipInfoFragment;
import ie.calbenor.fennec.crossfitleeside.views.profile.fragments.MembershipPurchase;
import io.card.payment.CardIOActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MembershipPurchaseTest extends BackendTest {
    private static final String TERMS = "Memberships renew monthly until cancelled.";
    private ProfileView profile;
    private CardStackLayout stack;

    private void openStack() throws InterruptedException {
        syncBranch();
        // With no membership held, ProfileView opens the purchase fragment.
        profile = Robolectric.setupActivity(ProfileView.class);
        stack = profile.findViewById(R.id.cardStack);
    }

    private String title(int card) {
        return ((TextView) ((ViewGroup) stack.getChildAt(card)).getChildAt(0)).getText().toString();
    }

    private void tap(String plan) {
        for (int c = 0; c < stack.getChildCount(); c++) {
            ViewGroup card = (ViewGroup) stack.getChildAt(c);
            for (int i = 0; i < card.getChildCount(); i++) {
                // Plans are matched by their full row text, which includes the price.
                if (((TextView) card.getChildAt(i)).getText().toString().equals(plan)) {
                    card.getChildAt(i).performClick();
                    return;
                }
            }
        }
        fail(plan);
    }

    private void answer(String message, int button) {
        // The first idle lets the dialog's fragment transaction run; the second runs whatever the
        // click posted.
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void buysAFreePlanAfterAcceptingTheTerms() throws Exception {
        login();
        openStack();
        assertEquals(2, stack.getChildCount());
        assertEquals("Open Gym", title(0));
        assertEquals("Unlimited", title(1));

        // The first tap shows the terms. After they are accepted, a second tap of the same plan
        // asks for confirmation.
        tap("Trial week  0.00");
        answer(TERMS, AlertDialog.BUTTON_POSITIVE);
        tap("Trial week  0.00");
        answer("Buy this plan?", AlertDialog.BUTTON_POSITIVE);
        // ProfileView's onMembershipPurchased is what swaps the content to MembershipInfoFragment,
        // so this waits for that swap.
        await(() -> profile.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof MembershipInfoFragment);
        assertEquals("m2", core.user.membershipId);
        assertEquals("Open Gym", ((TextView) profile.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aPickLeadsByTheUsersStateAndBackClosesACardFirst() throws Exception {
        openStack();
        // With no login, a pick starts AuthenticationView; after login, with no card saved, the
        // same pick starts the card scanner.
        tap("Adult monthly  60.00");
        assertEquals(AuthenticationView.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        login();
        tap("Adult monthly  60.00");
        assertEquals(CardIOActivity.class.getName(), shadowOf(profile).getNextStartedActivityForResult().intent.getComponent().getClassName());

        tap("Trial week  0.00");
        // Refusing leaves the terms unaccepted, so the next tap shows them again.
        answer(TERMS, AlertDialog.BUTTON_NEGATIVE);
        tap("Trial week  0.00");
        answer(TERMS, AlertDialog.BUTTON_NEGATIVE);

        // Back with a card selected only deselects it through MembershipPurchase.onBackPressed, so
        // the activity stays open.
        stack.getChildAt(1).performClick();
        assertTrue(stack.isCardSelected());
        profile.onBackPressed();
        assertFalse(stack.isCardSelected());
        assertFalse(profile.isFinishing());

        ((MembershipPurchase) profile.getSupportFragmentManager().findFragmentById(android.R.id.content)).requestRestart();
        // requestRestart empties the stack at once and refills it later; 200 ms of looper time is
        // enough for the refill here.
        assertEquals(0, stack.getChildCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, stack.getChildCount());
        profile.onBackPressed();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void aPaidPlanIsBoughtOnlyWhenBillingTakesThePayment() throws Exception {
        login();
        // The saved card and the memberPurchaseTerm flag are set before the stack opens, so the
        // pick goes straight to confirmation.
        core.syncHelper.saveCard("4111 1111 1111 1234", ignored());
        await(() -> core.user.paymentMethod != null);
        core.user.memberPurchaseTerm = true;
        openStack();

        tap("Adult monthly  60.00");
        answer("Buy this plan?", AlertDialog.BUTTON_POSITIVE);
        // Billing refuses by default, so the purchase fails, the toast shows the 402 status text,
        // and no membership is stored.
        await(() -> "402 Payment Required".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, core.user.membershipId);

        server.billing.allowPayments(true);
        tap("Adult monthly  60.00");
        answer("Buy this plan?", AlertDialog.BUTTON_POSITIVE);
        await(() -> "m1".equals(core.user.membershipId));
    }
}
