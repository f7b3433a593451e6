package com.alletia.spushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.alletia.sbaseobjects.SWebViewActivity;
import com.alletia.spushnotifications.base.PushMessagingServiceBase;
import com.alletia.spushnotifications.classes.PreferencesSPush;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message becomes a notification (Firebase's part is played by calling onMessageReceived). */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    public static class TestPushService extends PushMessagingServiceBase {
        @Override
        protected Resources getAppResources() {
            return getResources();
        }

        @Override
        protected int getLogoBigNotification() {
            return R.drawable.ic_launcher;
        }

        @Override
        protected String getAppName(Context context) {
            return context.getString(R.string.app_name);
        }

        @Override
        protected boolean isEnabled(Context context) {
            return PreferencesSPush.isEnabled(context);
        }
    }

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TestPushService service = Robolectric.setupService(TestPushService.class);

    private Notification received(RemoteMessage message) throws Exception {
        // Firebase delivers messages on a background thread (the poster image is loaded there).
        Thread thread = new Thread(() -> service.onMessageReceived(message));
        thread.start();
        thread.join(30000);
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void webviewMessageOpensItsPage() throws Exception {
        Notification n = received(new RemoteMessage.Builder("test").addData("title", "Avís").addData("message", "Obres al pàrquing")
                .addData("code", "webview").addData("strValue", "https://news.example/comunicacio/noticies/1001 a").build());
        assertEquals("default", n.getChannelId());
        assertEquals("Avís", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Obres al pàrquing", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(shadowOf(n.contentIntent).isImmutable()); // else Android 12+ refuses it and nothing shows
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SWebViewActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://news.example/comunicacio/noticies/1001%20a", tap.getStringExtra("webview_url"));
    }

    @Test
    public void otherMessageWithPosterOpensTheList() throws Exception {
        Notification n = received(new RemoteMessage.Builder("test").addData("message", "Vacunació")
                .addData("attachment-url", "https://news.example/imatges/punt.png").build());
        assertEquals(ctx.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(SModPushNotificationsListActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNotNull(n.bigContentView);
        assertEquals(R.layout.notification_poster, n.bigContentView.getLayoutId());
    }

    @Test
    public void nothingShowsWithPushTurnedOff() {
        PreferencesSPush.setEnabled(ctx, false);
        service.onMessageReceived(new RemoteMessage.Builder("test").addData("message", "Vacunació").build());
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
