/*
 * Checks how ProfileView shows a held membership. After a login and a branch sync, rows sets the
 * user's membershipId and turns each row of the info list into one line of text: the group name,
 * or "-" when the name is hidden, then the plan texts. The test also checks that the membership
 * name is bold and checks its description.
 */
package ie.calbenor.fennec.crossfitleeside.views.profile;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import ie.calbenor.fennec.crossfitleeside.BackendTest;
import ie.calbenor.fennec.crossfitleeside.R;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MembershipInfoTest extends BackendTest {

    /** The group heading and plan rows of each row of the held membership's list. */
    private String rows(String membershipId) {
        // ProfileView reads membershipId in onCreate, so it is set before the activity is built.
        core.user.membershipId = membershipId;
        ListView list = Robolectric.setupActivity(ProfileView.class).findViewById(R.id.list);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates each row, so every row is read whether or
            // not it was laid out.
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.name);
            shown.append(name.getVisibility() == View.VISIBLE ? name.getText() : "-").append(':');
            LinearLayout plans = row.findViewById(R.id.plans);
            for (int p = 0; p < plans.getChildCount(); p++) shown.append(' ').append(((TextView) plans.getChildAt(p)).getText());
            shown.append('\n');
        }
        return shown.toString();
    }

    @Test
    public void showsTheMembershipWithItsPlansGrouped() throws Exception {
        login();
        syncBranch();
        assertEquals("Adults: Adult monthly  60.00 Adult yearly  600.00\nGeneral: Drop-in  10.00\n", rows("m1"));
        assertEquals("-: Trial week  0.00 Intro month  30.00\n", rows("m2"));

        // membershipId is still "m2" from the last rows call, so this screen shows that
        // membership.
        ProfileView profile = Robolectric.setupActivity(ProfileView.class);
        TextView name = profile.findViewById(R.id.name);
        assertEquals("Open Gym", name.getText().toString());
        assertEquals(Typeface.BOLD, name.getTypeface().getStyle());
        assertEquals("Train on your own.", ((TextView) profile.findViewById(R.id.description)).getText().toString());
    }
}
