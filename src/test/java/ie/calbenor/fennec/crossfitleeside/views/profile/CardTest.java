/*
 * Drives ProfileView's card screen against the local BackendServer after a login. The first test
 * adds a card from a faked scanner result that arrives while the activity is stopped, so the
 * outcome must wait in ProfileView's queue until resume. It then removes the card and closes the
 * screen. The second test stops the server and checks that removal reports a connection error and
 * that back still closes the screen.
 */
package ie.calbenor.fennec.crossfitleeside.views.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import ie.calbenor.fennec.crossfitleeside.BackendTest;
import ie.calbenor.fennec.crossfitleeside.R;
import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CardTest extends BackendTest {

    private ActivityController<ProfileView> openCard() throws InterruptedException {
        login();
        // The "screen" extra of "card" makes ProfileView open the card fragment.
        return Robolectric.buildActivity(ProfileView.class,
                new Intent(core, ProfileView.class).putExtra("screen", "card")).setup();
    }

    @Test
    public void addsAScannedCardAndRemovesIt() throws Exception {
        ActivityController<ProfileView> controller = openCard();
        ProfileView profile = controller.get();
        View block = profile.findViewById(R.id.card_container);
        // With no saved card, the card block starts hidden.
        assertEquals(View.GONE, block.getVisibility());

        profile.findViewById(R.id.add_card_button).performClick();
        // The add tap is expected to open a dialog, which must be closed again once the card is
        // saved.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowActivity.IntentForResult scan = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(CardIOActivity.class.getName(), scan.intent.getComponent().getClassName());

        // Away to the scanner and back: the result arrives before the screen resumes again.
        controller.pause().stop();
        // ProfileView.post therefore queues the events from the save, and the card fragment sees
        // them only after controller.resume.
        shadowOf(profile).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(
                CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4111111111111234", 12, 2030, "123", null, null)));
        controller.restart().start().resume();
        await(() -> block.getVisibility() == View.VISIBLE);
        // The card shows only the last four digits of the scanned number.
        assertEquals("1234", ((TextView) profile.findViewById(R.id.card_digits)).getText().toString());
        assertEquals("Card saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        profile.findViewById(R.id.remove_card).performClick();
        await(() -> "Card deleted.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, block.getVisibility());
        // Removal also clears the payment method on the in-memory user.
        assertEquals(null, core.user.paymentMethod);

        profile.findViewById(R.id.close_card).performClick();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void removingWithTheServerDownSaysSo() throws Exception {
        ProfileView profile = openCard().get();
        // With the server stopped, the delete request cannot connect at all, so it gets no error
        // reply.
        server.stop();
        profile.findViewById(R.id.remove_card).performClick();
        await(() -> "Couldn't establish connection.".equals(ShadowToast.getTextOfLatestToast()));

        profile.findViewById(R.id.back_card).performClick();
        assertTrue(profile.isFinishing());
    }
}
