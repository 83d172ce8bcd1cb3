/*
 * Builds the app's shared services in onCreate, in an order the later steps rely on. The static
 * instance and the preferences come first, then the database, the injection graph, the image
 * loader and the sync helper. Last come the current branch and user, read from the database by the
 * ids kept in the preferences. Other classes reach the database through getDao and the server
 * through getRestService, and read the public fields directly, some through the static instance.
 */
package ie.calbenor.fennec.crossfitleeside;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.GsonBuilder;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.ObjectGraph;

import ie.calbenor.fennec.crossfitleeside.injectors.BasicModule;
import ie.calbenor.fennec.crossfitleeside.models.Branch;
import ie.calbenor.fennec.crossfitleeside.models.Membership;
import ie.calbenor.fennec.crossfitleeside.models.MembershipGroup;
import ie.calbenor.fennec.crossfitleeside.models.PaymentMethod;
import ie.calbenor.fennec.crossfitleeside.models.Plan;
import ie.calbenor.fennec.crossfitleeside.models.TermsAndConditions;
import ie.calbenor.fennec.crossfitleeside.models.User;
import ie.calbenor.fennec.crossfitleeside.utis.SyncHelper;

import java.sql.SQLException;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * The application: the bus, the stored data, the server and the one object graph that the screens
 * are injected from. It loads the current branch and user at start, so a push that starts the
 * process finds them.
 */
public class Core extends Application {

    /**
     * Each class here gets its table, in this order, when the database file is first created.
     */
    private static final Class<?>[] TABLES = {Branch.class, User.class, PaymentMethod.class,
            Membership.class, MembershipGroup.class, Plan.class, TermsAndConditions.class};

    /**
     * Set in onCreate; code that reads it, such as User.save and Prefs, needs the application to
     * have been created first.
     */
    public static Core instance;

    public final Bus bus = new Bus();
    public SharedPreferences preferences;
    public SyncHelper syncHelper;
    public Picasso picasso;
    public Branch branch;
    public User user;

    private ObjectGraph graph;
    private Database database;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("GLOFOX", MODE_PRIVATE);
        database = new Database();
        graph = ObjectGraph.create(new BasicModule(this));
        picasso = Picasso.with(this);
        syncHelper = new SyncHelper(this);
        // Needs the database built above; when no row has the stored id the lookup gives null,
        // which later code reads as no current branch.
        branch = getDao(Branch.class).queryForId(preferences.getString("branch", ""));
        user = getDao(User.class).queryForId(preferences.getString("user", ""));
    }

    public void inject(Object object) {
        graph.inject(object);
    }

    /**
     * The runtime-exception DAO turns SQL failures into unchecked exceptions, so callers need no
     * try blocks.
     */
    public <T> RuntimeExceptionDao<T, Object> getDao(Class<T> type) {
        return database.getRuntimeExceptionDao(type);
    }

    /**
     * A client of the server at the address stored under "server", or else the one in the
     * resources.
     */
    public <T> T getRestService(Class<T> service) {
        // A new adapter is built per call, so a changed server preference applies to the next
        // request; the Gson converter reads and writes just the fields marked with Expose.
        return new RestAdapter.Builder()
                .setEndpoint(preferences.getString("server", getString(R.string.server_url)))
                .setConverter(new GsonConverter(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
                .build().create(service);
    }

    public void requestSync() {
        syncHelper.sync();
    }

    private class Database extends OrmLiteSqliteOpenHelper {
        Database() {
            // Opens core.db at schema version 1 with the default cursor factory.
            super(Core.this, "core.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource source) {
            try {
                for (Class<?> table : TABLES) TableUtils.createTable(source, table);
            } catch (SQLException e) {
                // A failed table creation is rethrown unchecked, since this callback can't throw
                // SQLException.
                throw new RuntimeException(e);
            }
        }

        /**
         * No upgrade steps: raising the version above would leave the existing tables as they are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int oldVersion, int newVersion) {
        }
    }
}
