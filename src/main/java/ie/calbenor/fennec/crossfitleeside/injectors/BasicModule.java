/*
 * Supplies the application's shared objects to the classes listed in injects, all drawn from the
 * one Core passed to the constructor. Only Core is a singleton. The other providers run on every
 * injection, so preferences, system services, and the current branch and user are fetched again
 * from Core's state each time.
 */
package ie.calbenor.fennec.crossfitleeside.injectors;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import dagger.Module;
import dagger.Provides;

import ie.calbenor.fennec.crossfitleeside.Core;
import ie.calbenor.fennec.crossfitleeside.conversations.ChatActivity;
import ie.calbenor.fennec.crossfitleeside.models.Branch;
import ie.calbenor.fennec.crossfitleeside.models.User;
import ie.calbenor.fennec.crossfitleeside.views.authentication.AuthenticationView;
import ie.calbenor.fennec.crossfitleeside.views.dashboard.DashBoardView;
import ie.calbenor.fennec.crossfitleeside.views.dashboard.fragments.EventDates;
import ie.calbenor.fennec.crossfitleeside.views.dashboard.fragments.EventList;
import ie.calbenor.fennec.crossfitleeside.views.namespace.NamespaceView;
import ie.calbenor.fennec.crossfitleeside.views.profile.ProfileView;
import ie.calbenor.fennec.crossfitleeside.views.profile.fragments.Notifications;
import ie.calbenor.fennec.crossfitleeside.views.splash.SelectBranchDialog;

import javax.inject.Singleton;

@Module(
        injects = {
                NamespaceView.class,
                SelectBranchDialog.class,
                AuthenticationView.class,
                DashBoardView.class,
                ProfileView.class,
                Notifications.class,
                EventList.class,
                ChatActivity.class,
                EventDates.ClassDatesAdapter.class

        },
        library = true
)
public class BasicModule {
    private final Core core;

    public BasicModule(Core core) {
        this.core = core;
    }

    @Provides
    @Singleton
    Core provideCore() {
        return core;
    }

    @Provides
    SharedPreferences provideSharedPreferences() {
       // Opens the preference file with this name in private mode, so only this app can read it.
       return core.getSharedPreferences("GLOFOX", Context.MODE_PRIVATE);
    }

    @Provides
    Branch provideCurrentBranch(){
    // Reads the id saved under "branch" in core.preferences on every injection and loads the
    // Branch with that id. When no id is saved, the default value is passed to the query
    // unchanged.
    return core.getDao(Branch.class).queryForId(core.preferences.getString("branch", ""));
    }

    @Provides
    User providesCurrentUser() {
        // Same lookup as the branch provider, but keyed on "user" and loading from the User DAO.
        return core.getDao(User.class).queryForId(core.preferences.getString("user", ""));
    }

    @Provides
    LayoutInflater providesInflater() {
       // The cast is needed because getSystemService returns Object; the service comes from Core's
       // context.
       return (LayoutInflater) core.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Provides
    InputMethodManager provideInputMethodManager(){
        return (InputMethodManager) core.getSystemService (Context.INPUT_METHOD_SERVICE);
    }


}
