/*
 * Runs the first-launch flows against the local BackendServer. In the first test the dashboard
 * asks for a branch, and the choice sets the title and survives a rerun of Core.onCreate and a
 * fresh dashboard. In the second, a wrong password shows the server's message and leaves no user,
 * and the right one finishes the login screen and keeps the user across Core.onCreate.
 */
package ie.calbenor.fennec.crossfitleeside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import ie.calbenor.fennec.crossfitleeside.views.authentication.AuthenticationView;
import ie.calbenor.fennec.crossfitleeside.views.dashboard.DashBoardView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends BackendTest {

    @Test
    public void firstLaunchAsksForABranchAndKeepsIt() throws Exception {
        DashBoardView dashboard = Robolectric.setupActivity(DashBoardView.class);
        ListView branches = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The list fills asynchronously, so the test waits until both entries are present before
        // reading them.
        await(() -> branches.getAdapter().getCount() == 2);
        assertEquals("Leeside South", branches.getAdapter().getItem(1));

        // Position 0 picks the first branch. The title is asserted without waiting, so the choice
        // is expected to apply synchronously.
        branches.performItemClick(null, 0, 0);
        assertEquals("Leeside North", dashboard.getTitle().toString());

        // Rerunning Core.onCreate reloads state from storage, which shows that the choice was
        // persisted.
        core.onCreate();
        assertEquals("Leeside North", Core.instance.branch.name);
        assertEquals("Leeside North", Robolectric.setupActivity(DashBoardView.class).getTitle().toString());
    }

    @Test
    public void loginRefusesAWrongPasswordAndStoresTheUser() throws Exception {
        AuthenticationView login = Robolectric.setupActivity(AuthenticationView.class);
        ((EditText) login.findViewById(R.id.email)).setText("member@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login).performClick();
        await(() -> "Wrong email or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, core.user);

        ((EditText) login.findViewById(R.id.password)).setText("secret");
        login.findViewById(R.id.login).performClick();
        await(login::isFinishing);
        assertEquals("u1", core.user.id);
        core.onCreate();
        assertEquals("u1", Core.instance.user.id);
    }
}
