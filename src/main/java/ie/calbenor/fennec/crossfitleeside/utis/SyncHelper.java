/*
 * Each public method sends one request through a freshly built client and hands Retrofit a Relay.
 * Failures go to the caller's onError; on success the method first updates the stored data,
 * core.user or the preferences and then calls onFinishSync. The user methods other than login read
 * core.user.id, so they need a current user. sync sends its requests together with no caller
 * callback; they finish in any order and each just logs its failure.
 */
package ie.calbenor.fennec.crossfitleeside.utis;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import ie.calbenor.fennec.crossfitleeside.Core;
import ie.calbenor.fennec.crossfitleeside.adapters.BackendAdapter;
import ie.calbenor.fennec.crossfitleeside.adapters.responses.SimpleResponse;
import ie.calbenor.fennec.crossfitleeside.models.Branch;
import ie.calbenor.fennec.crossfitleeside.models.Membership;
import ie.calbenor.fennec.crossfitleeside.models.MembershipGroup;
import ie.calbenor.fennec.crossfitleeside.models.PaymentMethod;
import ie.calbenor.fennec.crossfitleeside.models.Plan;
import ie.calbenor.fennec.crossfitleeside.models.TermsAndConditions;
import ie.calbenor.fennec.crossfitleeside.models.User;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Talks to the server for the screens and keeps the stored data in step with it.
 */
public class SyncHelper {

    private final Core core;

    public SyncHelper(Core core) {
        this.core = core;
    }

    /**
     * Built per call through Core, so a change of the server preference takes effect at once.
     */
    private BackendAdapter api() {
        return core.getRestService(BackendAdapter.class);
    }

    /**
     * Hands a failure to the caller's callback; with none, as in the sync, it is only logged.
     */
    private abstract static class Relay<T> implements Callback<T> {
        private final SyncCallback<?> callback;

        Relay(SyncCallback<?> callback) {
            this.callback = callback;
        }

        @Override
        public void failure(RetrofitError error) {
            // A null callback marks a sync request; screens pass their own, and their onError runs
            // instead of the log.
            if (callback != null) callback.onError(error);
            else Timber.e(error, "Sync failed");
        }
    }

    public void login(String email, String password, SyncCallback<User> callback) {
        api().login(email, password, storeUser(callback));
    }

    public void fetchCurrentUser(SyncCallback<User> callback) {
        // Refreshes the current user from the server; core.user must be set.
        api().getUser(core.user.id, storeUser(callback));
    }

    /**
     * Stores the server's user as the current one, under "user".
     */
    private Callback<User> storeUser(final SyncCallback<User> callback) {
        return new Relay<User>(callback) {
            @Override
            public void success(User user, Response response) {
                // The synced flag is not exposed to Gson, so a method from the server arrives
                // false and is marked here.
                if (user.paymentMethod != null) user.paymentMethod.synced = true;
                // Stored before its id goes into the preferences, so the id Core reads at start
                // names a saved row.
                user.save();
                core.preferences.edit().putString("user", user.id).apply();
                core.user = user;
                // Calls the caller's callback directly, so callers of login and fetchCurrentUser
                // must pass one.
                callback.onFinishSync(user);
            }
        };
    }

    /**
     * Sends a scanned card to the server, which keeps its last digits, and stores the answer.
     */
    public void saveCard(String number, final SyncCallback<PaymentMethod> callback) {
        api().saveCard(core.user.id, number, new Relay<PaymentMethod>(callback) {
            @Override
            public void success(PaymentMethod method, Response response) {
                method.synced = true;
                // The answer replaces the user's method in memory and in the database.
                core.user.paymentMethod = method;
                core.user.save();
                callback.onFinishSync(method);
            }
        });
    }

    public void removeCard(final SyncCallback<Boolean> callback) {
        api().removeCard(core.user.id, new Relay<SimpleResponse>(callback) {
            @Override
            public void success(SimpleResponse simpleResponse, Response response) {
                // User.save skips a null method, so this clears the user's reference to the card
                // while the PaymentMethod row stays stored.
                core.user.paymentMethod = null;
                core.user.save();
                callback.onFinishSync(true);
            }
        });
    }

    public void buyMembership(Plan plan, final SyncCallback<Boolean> callback) {
        api().buyMembership(core.user.id, plan.id, new Relay<SimpleResponse>(callback) {
            @Override
            public void success(SimpleResponse simpleResponse, Response response) {
                // The answer's body is not read and no stored data changes here.
                callback.onFinishSync(true);
            }
        });
    }

    /**
     * Replaces the stored branches, the remote assets and the current branch's memberships, plans,
     * groups and terms with the server's.
     */
    public void sync() {
        // Branches and assets are requested before the branch check, so they sync even when no
        // branch is chosen.
        api().getBranches(new Relay<List<Branch>>(null) {
            @Override
            public void success(List<Branch> branches, Response response) {
                replace(Branch.class, branches);
            }
        });
        for (final RemoteAsset asset : RemoteAsset.values()) {
            api().getAsset(asset.fileName, new Relay<Response>(null) {
                @Override
                public void success(Response body, Response response) {
                    // Both streams close when the block ends; the copy overwrites the asset's file
                    // in the app's files directory.
                    try (InputStream in = body.getBody().in();
                         OutputStream out = new FileOutputStream(asset.getFile(core))) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8192-byte chunks until read returns -1 at the end of the body.
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    } catch (IOException e) {
                        Timber.e(e, "Couldn't store " + asset.fileName);
                    }
                }
            });
        }
        // The rest of the data belongs to a branch; without one the method ends after the requests
        // above.
        if (core.branch == null) return;
        api().getMemberships(core.branch.id, new Relay<List<Membership>>(null) {
            @Override
            public void success(List<Membership> memberships, Response response) {
                replace(Membership.class, memberships);
            }
        });
        api().getPlans(core.branch.id, new Relay<List<Plan>>(null) {
            @Override
            public void success(List<Plan> plans, Response response) {
                List<MembershipGroup> groups = new ArrayList<MembershipGroup>();
                for (Plan plan : plans) {
                    // contains uses MembershipGroup.equals, which compares ids, so plans with
                    // groups A, A and B give the list [A, B] even when the two A objects are
                    // distinct.
                    if (plan.membershipGroup != null && !groups.contains(plan.membershipGroup)) groups.add(plan.membershipGroup);
                }
                // Groups are written before the plans that refer to them.
                replace(MembershipGroup.class, groups);
                replace(Plan.class, plans);
            }
        });
        api().getTerms(core.branch.id, new Relay<List<TermsAndConditions>>(null) {
            @Override
            public void success(List<TermsAndConditions> terms, Response response) {
                replace(TermsAndConditions.class, terms);
            }
        });
    }

    /**
     * Deletes every stored row of the type, then writes each item; an empty list leaves the table
     * empty, and of two items with one id the later wins.
     */
    private <T> void replace(Class<T> type, List<T> items) {
        RuntimeExceptionDao<T, Object> dao = core.getDao(type);
        for (T old : dao.queryForAll()) dao.delete(old);
        for (T item : items) dao.createOrUpdate(item);
    }
}
