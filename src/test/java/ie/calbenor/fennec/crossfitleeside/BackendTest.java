/*
 * Base for Robolectric tests that talk to the backend. Before each test it starts a BackendServer
 * on a port the system picks and points Core's "server" preference at that port; after each test
 * it stops the server. Subclasses start asynchronous app work and wait for it with await, which
 * keeps running the main looper so callbacks queued there can run. login and syncBranch put Core
 * into a logged-in or synced state.
 */
package ie.calbenor.fennec.crossfitleeside;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ie.calbenor.fennec.crossfitleeside.models.Branch;
import ie.calbenor.fennec.crossfitleeside.models.Membership;
import ie.calbenor.fennec.crossfitleeside.models.Plan;
import ie.calbenor.fennec.crossfitleeside.models.TermsAndConditions;
import ie.calbenor.fennec.crossfitleeside.utis.SyncCallback;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit.RetrofitError;
import standin.BackendServer;

/** Runs each test against a fresh backend stand-in on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected BackendServer server;
    protected Core core;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which port() then reads back.
        server = BackendServer.start(0);
        core = Core.instance;
        // Core.instance outlives each test, so the address is rewritten every time for the new
        // port.
        core.preferences.edit().putString("server", "http://127.0.0.1:" + server.port()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done, for up to ten seconds. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds with a 10 ms sleep make up the ten seconds; each round idles the main looper
        // first so that queued callbacks can change the condition.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A condition that is still false after the last round fails the test here.
        assertTrue(done.getAsBoolean());
    }

    /**
     * For calls whose result the test checks through Core's state instead of the callback.
     */
    protected static <T> SyncCallback<T> ignored() {
        return new SyncCallback<T>() {
            public void onFinishSync(T data) {
            }

            public void onError(RetrofitError error) {
            }
        };
    }

    protected void login() throws InterruptedException {
        core.syncHelper.login("member@example.com", "secret", ignored());
        await(() -> core.user != null);
    }

    /** Syncs the first branch's memberships, plans and terms. */
    protected void syncBranch() throws InterruptedException {
        core.branch = new Branch();
        core.branch.id = "b1";
        core.requestSync();
        await(() -> core.getDao(Membership.class).countOf() == 3 && core.getDao(Plan.class).countOf() == 6
                && core.getDao(TermsAndConditions.class).countOf() == 1);
    }
}
