/*
 * Exercises the app's Firebase messaging service by calling its onNewToken and onMessageReceived
 * directly on a Robolectric-built instance, with the local server behind it. The token test logs
 * in first and saves the session token, then registers a new push token and later unregisters it.
 * Because that chain ends asynchronously, its outcome is read from the log lines it writes. The
 * message tests use posted, which picks out the notification a message adds, and then check where
 * each code's tap intent leads. Two more tests cover push turned off in preferences and the back
 * action of the push web view.
 */
package com.zentavia.hospitalgranollers.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alletia.spushnotifications.SModPushNotificationsListActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.zentavia.hospitalgranollers.StubServerRule;
import com.zentavia.hospitalgranollers.activities.AvisosActivity;
import com.zentavia.hospitalgranollers.activities.LoginActivity;
import com.zentavia.hospitalgranollers.classes.HospitalApplication;
import com.zentavia.hospitalgranollers.datamanager.DatamanagerAPI;
import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener;
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.LoginResult;
import com.zentavia.hospitalgranollers.global.PreferencesHospital;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** The app's push service: Firebase's part (a new token, a message) is played by calling the service. */
@RunWith(RobolectricTestRunner.class)
public class HospitalFirebaseTest {
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final HospitalFirebase service = Robolectric.setupService(HospitalFirebase.class);
    private final NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1500 rounds of idling the main looper and sleeping 20 ms, about 30 seconds in all.
        // It returns quietly on timeout, leaving the failure to the caller's assertion.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits for the log line of tag starting with prefix and returns it. */
    static String logged(String tag, String prefix) throws InterruptedException {
        // Gives the first message of that tag starting with prefix, or null. After a timeout the
        // caller's assertEquals then fails showing null.
        Supplier<String> line = () -> ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).filter(m -> m.startsWith(prefix)).findFirst().orElse(null);
        waitFor(() -> line.get() != null);
        return line.get();
    }

    @Test
    public void newTokenReachesTheHospitalServerAndLogoutRemovesIt() throws Exception {
        AtomicReference<DataManagerResult> login = new AtomicReference<>(); // registration waits for a user's first login
        DatamanagerAPI.login(ctx, "11111111A", "1234", new SDMAPIListener() {
            @Override public void onCompletion(DataManagerResult result) { login.set(result); }
        });
        waitFor(() -> login.get() != null);
        PreferencesHospital.saveUserToken(ctx, ((LoginResult) login.get().getWsresult()).getToken());
        // nanoTime makes the push token differ on every run.
        String token = "fcm-" + System.nanoTime();
        service.onNewToken(token); // spush register, its broadcast, PushTokenReceiver, crida4_1
        assertEquals("Register complete: true", logged("PushTokenReceiver", "Register complete"));
        // After a successful registration the application keeps the token that was registered.
        assertEquals(token, HospitalApplication.getPushToken());

        HospitalFirebase.unregisterPushNotifications(ctx); // removepushtoken knows only registered push tokens
        assertEquals("Unregistered from push: true", logged("HospitalFirebase", "Unregistered from push"));
        // Unregistering clears the stored token to an empty string.
        assertEquals("", HospitalApplication.getPushToken());
    }

    /** Posts a message and returns its notification (the tray's list is not kept in posting order). */
    private Notification posted(String code, String value) {
        // The notifications present before posting are kept, so the new one is found as the one
        // not among them.
        List<Notification> before = shadowOf(manager).getAllNotifications();
        service.onMessageReceived(new RemoteMessage.Builder("test").addData("title", "Avís").addData("message", "Text")
                .addData("code", code).addData("strValue", value).build());
        // get() throws if the message posted nothing, which fails the test.
        Notification n = shadowOf(manager).getAllNotifications().stream().filter(x -> !before.contains(x)).findFirst().get();
        assertEquals("default", n.getChannelId());
        assertEquals("Avís", n.extras.getString(Notification.EXTRA_TITLE));
        return n;
    }

    private Intent tapOf(String code, String value) {
        // The saved intent is the one wrapped in the notification's content PendingIntent, that
        // is, what a tap would start.
        return shadowOf(posted(code, value).contentIntent).getSavedIntent();
    }

    @Test
    public void eachCodeOpensItsScreen() {
        // These three codes all open LoginActivity. Each sets its own boolean extra naming the
        // screen to show after login.
        String[][] toLogin = {{"visita", LoginActivity.EXTRA_TO_VISITS}, {"segfam", LoginActivity.EXTRA_TO_SEGFAM}, {"privat", LoginActivity.EXTRA_TO_AVISOS}};
        for (String[] c : toLogin) {
            Intent tap = tapOf(c[0], "");
            assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
            assertTrue(c[0], tap.getBooleanExtra(c[1], false));
        }
        // For the webview code the message's strValue is handed on as the webview_url extra.
        Intent web = tapOf("webview", "https://news.example/comunicacio/noticies/1001");
        assertEquals(HospitalPushWebview.class.getName(), web.getComponent().getClassName());
        assertEquals("https://news.example/comunicacio/noticies/1001", web.getStringExtra("webview_url"));
        // A code outside the handled ones opens the push notifications list.
        assertEquals(SModPushNotificationsListActivity.class.getName(), tapOf("altre", "").getComponent().getClassName());
        // Five messages were posted here (three, then one, then one), and all five stay in the
        // tray, none replacing another.
        assertEquals(5, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void anOlderNotificationStillOpensItsScreenAfterANewerOne() throws Exception {
        // PendingIntents whose intents differ only in extras count as the same to Android. This
        // checks that posting a newer one for LoginActivity did not overwrite the extras of the
        // older one.
        PendingIntent older = posted("visita", "").contentIntent;
        posted("privat", ""); // the same screen, other extras
        older.send();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(LoginActivity.EXTRA_TO_VISITS, false));
    }

    @Test
    public void nothingShowsWithPushTurnedOff() {
        // With push disabled in preferences, an incoming message must post nothing at all.
        PreferencesHospital.setPushNotificationsEnabled(ctx, false);
        service.onMessageReceived(new RemoteMessage.Builder("test").addData("message", "Text").addData("code", "visita").build());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void backFromThePushWebviewOpensTheNotices() {
        HospitalPushWebview activity = Robolectric.buildActivity(HospitalPushWebview.class,
                new Intent(ctx, HospitalPushWebview.class).putExtra("webview_url", "https://news.example/comunicacio/noticies/1001")).setup().get();
        // Leaving the push web view must start the notices screen and finish the web view.
        activity.onBackPressed();
        assertEquals(AvisosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
