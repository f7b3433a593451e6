/*
 * Tests AtencioUrgenciesActivity, opened from the menu's btnTemps button, both with the server
 * rule running and with the network switched off. open() waits until the dialog view is gone,
 * which the tests treat as the end of loading. The first test reads the tabs, the rows, the
 * changing top message, the info dialog and the map intent. Only then does it cut the network, so
 * the second screen shows what the first load left. The second test starts offline, restores the
 * saved NetworkInfo and retries by tapping the no-data view.
 */
package com.zentavia.hospitalgranollers.activities;

import static com.zentavia.hospitalgranollers.activities.LoggedScreensTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The waiting-times screen against the stand-in server, opened from the public menu. */
@RunWith(RobolectricTestRunner.class)
public class WaitingTimesTest {
    @ClassRule public static StubServerRule server = new StubServerRule();
    /**
     * Kept as a field so each test can switch the active network off and, in the retry test, back
     * on.
     */
    private final ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);

    /**
     * Builds a fresh menu on each call, so a screen opened after the network changes starts from a
     * new activity.
     */
    private AtencioUrgenciesActivity open() throws InterruptedException {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.btnTemps).performClick();
        Intent i = shadowOf(menu).getNextStartedActivity();
        AtencioUrgenciesActivity a = Robolectric.buildActivity(AtencioUrgenciesActivity.class, i).setup().get();
        waitFor(() -> a.findViewById(R.id.dialog).getVisibility() == View.GONE);
        return a;
    }

    /**
     * Lets the tests read a row's views by id as TextView.
     */
    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void levelsMessagesInfoMapAndStoredListOffline() throws Exception {
        AtencioUrgenciesActivity a = open();
        TabLayout tabs = a.findViewById(R.id.pager_tab_strip);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Nivel V", tabs.getTabAt(0).getText().toString());
        assertEquals("Nivel IV", tabs.getTabAt(1).getText().toString());
        // The pager's first child holds the first tab's list.
        ListView list = ((ViewPager) a.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Urgencias generales", text(row, R.id.servei).getText().toString());
        assertEquals("1 h 30 min", text(row, R.id.time).getText().toString());
        assertEquals("Hospital General", text(row, R.id.centre).getText().toString());
        // Passing the first row as convertView must return that same view reused. It then shows
        // the second item, a closed service with its time and location hidden.
        assertSame(row, list.getAdapter().getView(1, row, list));
        assertEquals("Cerrado por la noche", text(row, R.id.closed).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.time).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.location).getVisibility());

        TextView top = a.findViewById(R.id.missatgeTop);
        assertEquals("Alta afluencia en urgencias", top.getText().toString());
        // After six seconds of looper time, the top message has moved on to the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("Pediatría cerrada por la noche", top.getText().toString());

        shadowOf(a).clickMenuItem(R.id.info);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.tempsEsperaActivity_dialog_title), text(info.getWindow().getDecorView(), R.id.title).getText().toString());
        info.findViewById(R.id.btnAceptar).performClick();
        assertFalse(info.isShowing());

        // Tapping the first row's location starts LocalitzacioActivity with the service id and
        // level as extras, 1 and 5 here.
        list.getAdapter().getView(0, null, list).findViewById(R.id.location).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(LocalitzacioActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(1, map.getIntExtra(LocalitzacioActivity.KEY_ID_SERVEI, 0));
        assertEquals(5, map.getIntExtra(LocalitzacioActivity.KEY_NIVELL, 0));

        // From here on the network is off. The second screen still shows data and two tabs,
        // alongside an error dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        AtencioUrgenciesActivity off = open();
        assertEquals(View.VISIBLE, off.findViewById(R.id.linearDades).getVisibility());
        assertEquals(2, ((TabLayout) off.findViewById(R.id.pager_tab_strip)).getTabCount());
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(off.getString(R.string.un_error), text(error.getWindow().getDecorView(), R.id.text).getText().toString());
        // The error dialog closes by itself within three seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(error.isShowing());
    }

    @Test
    public void noDataOfflineRetriesOnTap() throws Exception {
        // Saved before it is cleared, so the retry below can restore a working connection.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        AtencioUrgenciesActivity a = open();
        View noData = a.findViewById(R.id.linearNoDades);
        assertEquals(View.VISIBLE, noData.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Tapping the no-data view retries; with the network back, the data view replaces it.
        noData.performClick();
        waitFor(() -> a.findViewById(R.id.linearDades).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(2, ((TabLayout) a.findViewById(R.id.pager_tab_strip)).getTabCount());
    }
}
