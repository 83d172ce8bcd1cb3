/*
 * Checks that a push message becomes a notification. It stores a branch, marks it as selected in
 * the preferences and reruns Core.onCreate, then hands PushListenerService a message bundle. It
 * then reads the notification posted under id 0 and expects the branch name as its title, the
 * message text as its body, and a content intent aimed at DashBoardView.
 */
package ie.calbenor.fennec.crossfitleeside;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import ie.calbenor.fennec.crossfitleeside.gcm.PushListenerService;
import ie.calbenor.fennec.crossfitleeside.models.Branch;
import ie.calbenor.fennec.crossfitleeside.views.dashboard.DashBoardView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aMessageShowsANotificationThatOpensTheDashboard() {
        Branch north = new Branch();
        north.id = "b1";
        north.name = "North";
        Core.instance.getDao(Branch.class).create(north);
        Core.instance.preferences.edit().putString("branch", "b1").commit();
        // Rerun after the DAO row and the preference are written, so that Core loads branch b1
        // from them.
        Core.instance.onCreate();

        PushListenerService service = Robolectric.setupService(PushListenerService.class);
        Bundle data = new Bundle();
        data.putString("message", "Class at 6 cancelled");
        service.onMessageReceived("/topics/global", data);

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification(0) finds only a notification posted with id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("North", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Class at 6 cancelled", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(DashBoardView.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
