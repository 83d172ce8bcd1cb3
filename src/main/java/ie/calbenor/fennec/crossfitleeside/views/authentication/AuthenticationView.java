/*
 * Injects the application, then on each tap of the login button sends the two fields' current text
 * to SyncHelper.login. That call stores the returned user as the current one before this screen's
 * callback runs. Success closes the screen; failure shows a toast with the server's message or,
 * without one, the error's own message.
 */
package ie.calbenor.fennec.crossfitleeside.views.authentication;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ie.calbenor.fennec.crossfitleeside.Core;
import ie.calbenor.fennec.crossfitleeside.R;
import ie.calbenor.fennec.crossfitleeside.adapters.responses.SimpleResponse;
import ie.calbenor.fennec.crossfitleeside.models.User;
import ie.calbenor.fennec.crossfitleeside.utis.SyncCallback;

import javax.inject.Inject;

import retrofit.RetrofitError;

/**
 * Logs the user in with email and password; on success the user is the current one and the screen
 * closes.
 */
public class AuthenticationView extends FragmentActivity {

    /**
     * Set by the inject call in onCreate, after the layout is set.
     */
    @Inject
    Core core;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication);
        ((Core) getApplication()).inject(this);
        final EditText email = (EditText) findViewById(R.id.email);
        final EditText password = (EditText) findViewById(R.id.password);

        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The texts are read at tap time and sent as typed, empty or not.
                core.syncHelper.login(email.getText().toString(), password.getText().toString(), new SyncCallback<User>() {
                    @Override
                    public void onFinishSync(User user) {
                        // By now core.user holds the new user, so the screen that opened this one
                        // finds it on its next read.
                        finish();
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        // The server says why it refused; without an answer there is only the
                        // error itself.
                        SimpleResponse refusal = error.isNetworkError() ? null : (SimpleResponse) error.getBodyAs(SimpleResponse.class);
                        Toast.makeText(core, refusal != null ? refusal.message : error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }
}
