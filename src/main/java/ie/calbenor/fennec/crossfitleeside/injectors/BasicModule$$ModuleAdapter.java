/*
 * Connects BasicModule to the Dagger 1 object graph without reflection. It lists the classes the
 * module may inject into and registers one provider binding for each @Provides method, keyed by
 * the fully qualified type name. Each nested adapter holds the module instance and forwards get()
 * to the matching module method, so every value comes from BasicModule at request time. The graph
 * builds this adapter first, then calls getBindings with the module instance, and only after that
 * asks the nested providers for values.
 */
package ie.calbenor.fennec.crossfitleeside.injectors;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import ie.calbenor.fennec.crossfitleeside.Core;
import ie.calbenor.fennec.crossfitleeside.models.Branch;
import ie.calbenor.fennec.crossfitleeside.models.User;

import javax.inject.Provider;

public final class BasicModule$$ModuleAdapter extends ModuleAdapter<BasicModule> {
  /**
   * Members-injection keys, one for each class in BasicModule's injects list. A nested class
   * appears under its binary name with a dollar sign, and both lists name the same nine classes.
   */
  private static final String[] INJECTS = { "members/ie.calbenor.fennec.crossfitleeside.views.namespace.NamespaceView", "members/ie.calbenor.fennec.crossfitleeside.views.splash.SelectBranchDialog", "members/ie.calbenor.fennec.crossfitleeside.views.authentication.AuthenticationView", "members/ie.calbenor.fennec.crossfitleeside.views.dashboard.DashBoardView", "members/ie.calbenor.fennec.crossfitleeside.views.profile.ProfileView", "members/ie.calbenor.fennec.crossfitleeside.views.profile.fragments.Notifications", "members/ie.calbenor.fennec.crossfitleeside.views.dashboard.fragments.EventList", "members/ie.calbenor.fennec.crossfitleeside.conversations.ChatActivity", "members/ie.calbenor.fennec.crossfitleeside.views.dashboard.fragments.EventDates$ClassDatesAdapter", };
  /**
   * Empty because the module asks for no static field injection and includes no other modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public BasicModule$$ModuleAdapter() {
    // The arguments are, in order: module class, injectable keys, static injections, overrides
    // false, includes, complete true and library true. The last flag matches library = true on
    // BasicModule.
    super(BasicModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, BasicModule module) {
    map.contributeProvidesBinding("ie.calbenor.fennec.crossfitleeside.Core", new ProvideCoreProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("ie.calbenor.fennec.crossfitleeside.models.Branch", new ProvideCurrentBranchProvidesAdapter(module));
    map.contributeProvidesBinding("ie.calbenor.fennec.crossfitleeside.models.User", new ProvidesCurrentUserProvidesAdapter(module));
    map.contributeProvidesBinding("android.view.LayoutInflater", new ProvidesInflaterProvidesAdapter(module));
    map.contributeProvidesBinding("android.view.inputmethod.InputMethodManager", new ProvideInputMethodManagerProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method's return type and parameters.
   */
  public static final class ProvideInputMethodManagerProvidesAdapter extends ProvidesBinding<InputMethodManager>
      implements Provider<InputMethodManager> {
    /**
     * The module instance that get() forwards to. This field and the identical ones below receive
     * the module passed to getBindings.
     */
    private final BasicModule module;

    public ProvideInputMethodManagerProvidesAdapter(BasicModule module) {
      // Passes the key and the singleton flag, which is false here, so get() runs for every
      // injection. It also passes the owning module and method names that identify where the
      // binding comes from.
      super("android.view.inputmethod.InputMethodManager", false, "ie.calbenor.fennec.crossfitleeside.injectors.BasicModule", "provideInputMethodManager");
      this.module = module;
      // Marks the binding as a library binding, so the graph does not report it as unused when no
      // injection point requests it.
      setLibrary(true);
    }

    /**
     * Runs on each request, so each injection gets a fresh system-service lookup through Core.
     */
    @Override public InputMethodManager get() {
      return module.provideInputMethodManager();
    }
  }

  /**
   * A {@code @Provides} method's return type and parameters.
   */
  public static final class ProvidesInflaterProvidesAdapter extends ProvidesBinding<LayoutInflater>
      implements Provider<LayoutInflater> {
    private final BasicModule module;

    public ProvidesInflaterProvidesAdapter(BasicModule module) {
      super("android.view.LayoutInflater", false, "ie.calbenor.fennec.crossfitleeside.injectors.BasicModule", "providesInflater");
      this.module = module;
      setLibrary(true);
    }

    @Override public LayoutInflater get() {
      return module.providesInflater();
    }
  }

  /**
   * A {@code @Provides} method's return type and parameters.
   */
  public static final class ProvidesCurrentUserProvidesAdapter extends ProvidesBinding<User>
      implements Provider<User> {
    private final BasicModule module;

    public ProvidesCurrentUserProvidesAdapter(BasicModule module) {
      super("ie.calbenor.fennec.crossfitleeside.models.User", false, "ie.calbenor.fennec.crossfitleeside.injectors.BasicModule", "providesCurrentUser");
      this.module = module;
      setLibrary(true);
    }

    @Override public User get() {
      return module.providesCurrentUser();
    }
  }

  /**
   * A {@code @Provides} method's return type and parameters.
   */
  public static final class ProvideCurrentBranchProvidesAdapter extends ProvidesBinding<Branch>
      implements Provider<Branch> {
    private final BasicModule module;

    public ProvideCurrentBranchProvidesAdapter(BasicModule module) {
      super("ie.calbenor.fennec.crossfitleeside.models.Branch", false, "ie.calbenor.fennec.crossfitleeside.injectors.BasicModule", "provideCurrentBranch");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Each request repeats the branch query, so a later change to the stored branch id shows up in
     * new injections.
     */
    @Override public Branch get() {
      return module.provideCurrentBranch();
    }
  }

  /**
   * A {@code @Provides} method's return type and parameters.
   */
  public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences>
      implements Provider<SharedPreferences> {
    private final BasicModule module;

    public ProvideSharedPreferencesProvidesAdapter(BasicModule module) {
      super("android.content.SharedPreferences", false, "ie.calbenor.fennec.crossfitleeside.injectors.BasicModule", "provideSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override public SharedPreferences get() {
      return module.provideSharedPreferences();
    }
  }

  /**
   * A {@code @Provides} method's return type and parameters.
   */
  public static final class ProvideCoreProvidesAdapter extends ProvidesBinding<Core>
      implements Provider<Core> {
    private final BasicModule module;

    public ProvideCoreProvidesAdapter(BasicModule module) {
      // This is the only binding created with the singleton flag set to true, matching @Singleton
      // on provideCore. The graph keeps the first Core it returns and reuses it.
      super("ie.calbenor.fennec.crossfitleeside.Core", true, "ie.calbenor.fennec.crossfitleeside.injectors.BasicModule", "provideCore");
      this.module = module;
      setLibrary(true);
    }

    @Override public Core get() {
      return module.provideCore();
    }
  }
}
