/*
 * Drives the push-notification module under Robolectric against the server that StubServerRule
 * runs once for the whole class. Before each test a new token goes through
 * FirebasePushService.handleRegistration, and the test waits until PreferencesSPush holds a
 * non-empty sdid; the nanoTime suffix makes every token differ. pendingCount turns the
 * listener-based CridaPendingNotificationsCount into a plain int, so the tests can check the
 * server's count before and after each screen acts. One test lists, reads and reloads
 * notifications; the other toggles a category and the global switch in the settings screen.
 */
package com.alletia.spushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alletia.sbaseobjects.SWebViewActivity;
import com.alletia.spushnotifications.classes.FirebasePushService;
import com.alletia.spushnotifications.classes.PreferencesSPush;
import com.alletia.spushnotifications.datamanager.SPushDM;
import com.alletia.spushnotifications.datamanager.crides.CridaPendingNotificationsCount;
import com.alletia.spushnotifications.model.SModPushCategory;
import com.alletia.spushnotifications.model.SModPushNotification;
import com.alletia.spushnotifications.test.PushActivityTest;
import com.zentavia.hospitalgranollers.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The module's screens and calls against the stand-in push web service. */
@RunWith(RobolectricTestRunner.class)
public class SPushWebServicesTest {
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 1500 times, idling the main looper and sleeping 20 ms each round, so about 30 s
     * of sleep at most; the final assert turns a timeout into a test failure instead of letting
     * the test go on.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** What onNewToken does with a new Firebase token: registered on the server, sdid kept. */
    @Before
    public void register() throws Exception {
        new FirebasePushService().handleRegistration(ctx, "fcm-token-" + System.nanoTime());
        waitFor(() -> !PreferencesSPush.getSDID(ctx).isEmpty());
    }

    private int pendingCount() throws InterruptedException {
        // -1 means no answer yet; onError stores -2 so the wait ends at once and the caller's
        // assertEquals reports -2 instead of a timeout.
        AtomicInteger count = new AtomicInteger(-1);
        // Only the constructor is called, so building the object is what starts the request.
        new CridaPendingNotificationsCount(ctx, "", new SPushDM.IntListener() {
            public void onSuccess(int value) { count.set(value); }
            public void onError(String error) { count.set(-2); }
        });
        waitFor(() -> count.get() != -1);
        return count.get();
    }

    @Test
    public void listOnlineThenOfflineFromRoomAndMarkRead() throws Exception {
        assertEquals(2, pendingCount());
        PushActivityTest activity = Robolectric.buildActivity(PushActivityTest.class).setup().get();
        ListView list = activity.findViewById(R.id.listNotificacions);
        waitFor(() -> list.getAdapter().getCount() == 2);
        SModPushNotification newest = (SModPushNotification) list.getAdapter().getItem(0);
        assertEquals("n2", newest.getId());
        assertTrue(newest.isNew());
        assertEquals(0, pendingCount()); // listed to this device

        // tapping the web one marks it read (in Room) and opens its page
        list.performItemClick(null, 1, 1);
        // The tap is expected to start SWebViewActivity, while the item's read flag changes later,
        // hence the wait below.
        assertEquals(SWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> !((SModPushNotification) list.getAdapter().getItem(1)).isNew());

        // offline: the service can't be reached, the list comes from Room
        ctx.getSharedPreferences(PreferencesSPush.PREFS_NAME, 0).edit().putString("spushWSBaseUrl", "https://ws.hospital.example:1/spush/").commit();
        // A fresh activity is built so its setup runs with the changed base URL.
        PushActivityTest offline = Robolectric.buildActivity(PushActivityTest.class).setup().get();
        ListView cached = offline.findViewById(R.id.listNotificacions);
        // The error toast comes first, then the list is still expected to fill with both items.
        waitFor(() -> ctx.getString(R.string.smodpushnotifications_notificacions_download_error).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> cached.getAdapter().getCount() == 2);
        // The read mark set while online survived, so item 1 is still not new.
        assertFalse(((SModPushNotification) cached.getAdapter().getItem(1)).isNew());
    }

    @Test
    public void categoryToggleAndGlobalSwitch() throws Exception {
        // open only starts the activity; the test takes that intent and builds the screen from it,
        // so whatever open put in the intent reaches the screen.
        SModPushNotificationsSettingsActivity.open(ctx);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SModPushNotificationsSettingsActivity settings = Robolectric.buildActivity(SModPushNotificationsSettingsActivity.class, intent).setup().get();
        ListView list = settings.findViewById(R.id.list);
        // Waits for both categories and for the first to be id 1, the category the click below
        // switches off.
        waitFor(() -> list.getAdapter().getCount() == 2 && ((SModPushCategory) list.getAdapter().getItem(0)).getId() == 1);
        list.performItemClick(null, 0, 1);
        waitFor(() -> !((SModPushCategory) list.getAdapter().getItem(0)).getEnabled());
        assertEquals(1, pendingCount()); // the server no longer counts category 1

        // without categories the global switch is the row: off unregisters, on asks Firebase (none here)
        SModPushNotificationsSettingsActivity global = Robolectric.buildActivity(SModPushNotificationsSettingsActivity.class).setup().get();
        ListView rows = global.findViewById(R.id.list);
        SModPushCategory all = (SModPushCategory) rows.getAdapter().getItem(0);
        assertEquals(-1, all.getId());
        rows.performItemClick(null, 0, -1);
        // Waiting until thinking clears, then checking the row and PreferencesSPush together,
        // confirms the screen and the stored flag agree.
        waitFor(() -> !all.thinking);
        assertFalse(all.getEnabled());
        assertFalse(PreferencesSPush.isEnabled(ctx));
        // After the second tap the row and the stored flag are both still expected to read off.
        rows.performItemClick(null, 0, -1);
        waitFor(() -> !all.thinking);
        assertFalse(all.getEnabled());
        assertFalse(PreferencesSPush.isEnabled(ctx));
    }
}
