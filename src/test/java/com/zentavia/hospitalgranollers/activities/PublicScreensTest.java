/*
 * Drives the public notices screen through Robolectric. The menu is built and clicked so the
 * intent it starts is captured, and that same intent then launches AvisosActivity. The one test
 * first checks the two rows loaded while the StubServerRule class rule is active. It then removes
 * the active network, opens the screen again and expects the same two rows without the loading
 * spinner. Last, it deletes them through the menu's dialog. The offline part depends on the online
 * load having run first in the same test.
 */
package com.zentavia.hospitalgranollers.activities;

import static com.zentavia.hospitalgranollers.activities.LoggedScreensTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The public menu's screens against the stand-in server, each opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class PublicScreensTest {
    @ClassRule public static StubServerRule server = new StubServerRule();
    private final Application c = RuntimeEnvironment.getApplication();

    /**
     * Builds a fresh MenuActivity, clicks the given button and returns the intent that click
     * started, so each screen is opened with whatever extras the menu really puts in. Robolectric
     * returns null here if the click started nothing.
     */
    private Intent fromMenu(int button) {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(button).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * Setting the active network info to null makes the ConnectivityManager report no connection;
     * nothing in this test restores it.
     */
    private static void noConnection(Context c) {
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void publicNoticesListStoredOfflineAndDelete() throws Exception {
        Intent i = fromMenu(R.id.btnAvisos);
        AvisosActivity a = Robolectric.buildActivity(AvisosActivity.class, i).setup().get();
        assertEquals(a.getString(R.string.avisos_activity_title), a.getSupportActionBar().getTitle().toString());
        ListView list = a.findViewById(R.id.listNotificacions);
        // The list is filled asynchronously, so waitFor polls until the adapter exists and holds
        // both notices.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Obras en el parking", ((TextView) row.findViewById(R.id.txtTitol)).getText().toString());
        assertEquals(a.getString(R.string.avisos_tipus_1), ((TextView) row.findViewById(R.id.txtTipus)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgPriority).getVisibility());
        // Only the first notice shows the priority icon; the second has it gone.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.imgPriority).getVisibility());

        noConnection(c);
        // The same intent is reused with the network off, so this second screen can only show what
        // the first load left behind.
        AvisosActivity off = Robolectric.buildActivity(AvisosActivity.class, i).setup().get();
        ListView offList = off.findViewById(R.id.listNotificacions);
        waitFor(() -> offList.getAdapter() != null && offList.getAdapter().getCount() == 2);
        assertEquals(View.GONE, off.findViewById(R.id.pbLoading).getVisibility());

        shadowOf(off).clickMenuItem(R.id.delete);
        // The delete options item opens a confirmation dialog, and its btnDelete confirms;
        // afterwards the empty-state text replaces the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        waitFor(() -> off.findViewById(R.id.txtNoResults).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, offList.getVisibility());
    }
}
