/*
 * Tests MenuLoggedActivity with Robolectric against the HTTPS stub server: which entries a session
 * shows, direct jumps taken from start extras, and logout. A session is set up by calling
 * DatamanagerAPI.login directly and storing both the token and the patient name, which the menu
 * shows. Polling and dialog text come from the LoginActivityTest helpers. Logout goes through the
 * confirmation dialog, and the token ends up empty whether the server accepts the logout or not.
 */
package com.zentavia.hospitalgranollers.activities;

import static com.zentavia.hospitalgranollers.activities.LoginActivityTest.dialogText;
import static com.zentavia.hospitalgranollers.activities.LoginActivityTest.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.StubServerRule;
import com.zentavia.hospitalgranollers.datamanager.DatamanagerAPI;
import com.zentavia.hospitalgranollers.datamanager.DatamanagerKt;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** The logged menu: entries shown by the session's data, jumps from the push extras, logout. */
@RunWith(RobolectricTestRunner.class)
public class MenuLoggedActivityTest {
    @ClassRule public static StubServerRule server = new StubServerRule();
    private final Context c = RuntimeEnvironment.getApplication();

    /**
     * Unlike the helper in LoggedScreensTest, this one also saves the patient name, which the menu
     * shows.
     */
    private void login(String user, String pin) throws InterruptedException {
        AtomicReference<DataManagerResult> r = new AtomicReference<>();
        DatamanagerAPI.login(c, user, pin, new SDMAPIListener() {
            @Override public void onCompletion(DataManagerResult result) { r.set(result); }
        });
        idleUntil(() -> r.get() != null);
        PreferencesHospital.saveUserToken(c, ((LoginResult) r.get().getWsresut()).getToken());
        PreferencesHospital.setUserName(c, ((LoginResult) r.get().getWsresut()).getNomPacient());
    }

    private MenuLoggedActivity open(Intent intent) {
        return Robolectric.buildActivity(MenuLoggedActivity.class, intent).setup().get();
    }

    /** Waits until the follow-ups count of the session has come back (the menu asked for it first). */
    private void awaitSeguiments() throws InterruptedException {
        // Asks for the follow-ups count a second time and waits for the answer, then idles another
        // half second of wall-clock time, so the menu's own earlier request has also been handled
        // before visibility is checked.
        AtomicReference<Integer> n = new AtomicReference<>();
        // The callback is a Kotlin function returning Unit, so the Java lambda has to return
        // Unit.INSTANCE.
        DatamanagerKt.seguimentsActius(x -> { n.set(x); return kotlin.Unit.INSTANCE; });
        idleUntil(() -> n.get() != null);
        long end = System.currentTimeMillis() + 500;
        // idleUntil keeps running main-looper tasks until the 500 ms have passed, rather than just
        // sleeping.
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void entriesFollowTheSessionsData() throws Exception {
        login("11111111A", "1234"); // two documents, two follow-ups
        MenuLoggedActivity a = open(new Intent().putExtra(MenuLoggedActivity.KEY_DOCS_AVAILABLE, 2));
        View docs = a.findViewById(R.id.btnDocs), seguiments = a.findViewById(R.id.seguiments);
        assertEquals("Anna Serra Puig", ((android.widget.TextView) a.findViewById(R.id.user)).getText().toString());
        assertEquals(View.VISIBLE, docs.getVisibility());
        // The follow-ups entry appears only once the count arrives, so it is polled.
        idleUntil(() -> seguiments.getVisibility() == View.VISIBLE);
        seguiments.performClick();
        assertEquals(SeguimentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        login("22222222B", "9876"); // none of either
        a = open(new Intent().putExtra(MenuLoggedActivity.KEY_DOCS_AVAILABLE, 0));
        // Nothing becomes visible here, so there is no condition to poll; awaitSeguiments gives
        // the count time to arrive before the GONE checks.
        awaitSeguiments();
        assertEquals(View.GONE, a.findViewById(R.id.btnDocs).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.seguiments).getVisibility());
        // A menu started without the documents extra hides the button as well.
        assertEquals(View.GONE, open(new Intent()).findViewById(R.id.btnDocs).getVisibility());
    }

    @Test
    public void pushExtrasGoStraightToTheirScreen() {
        // No login or waiting: the jump is started during setup, so its intent is already queued,
        // with keyIsPrivate set.
        MenuLoggedActivity a = open(new Intent().putExtra(LoginActivity.EXTRA_TO_AVISOS, true));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AvisosActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("keyIsPrivate", false));
        a = open(new Intent().putExtra(LoginActivity.EXTRA_TO_VISITS, true));
        assertEquals(VisitesLlistatActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // keys other than back are not swallowed
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    private Dialog confirmLogout(MenuLoggedActivity a) {
        // Logout asks first; the confirmation's btnAceptar is pressed and that dialog is returned,
        // so dialogText waits for the next one.
        a.findViewById(R.id.logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnAceptar).performClick();
        return confirm;
    }

    @Test
    public void logoutOkReturnsToTheMenu() throws Exception {
        login("11111111A", "1234");
        MenuLoggedActivity a = open(new Intent());
        confirmLogout(a);
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // The flag is tested by bit mask, since other flags may be set with it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", PreferencesHospital.getUserToken(c));
    }

    @Test
    public void logoutKoShowsTheMessageAndStays() throws Exception {
        // A token the server no longer accepts makes the logout call fail.
        PreferencesHospital.saveUserToken(c, "ended-session");
        MenuLoggedActivity a = open(new Intent());
        assertEquals("1001", dialogText(confirmLogout(a)));
        assertNull(shadowOf(a).getNextStartedActivity());
        // The token is cleared even though the logout failed, and no screen was started.
        assertEquals("", PreferencesHospital.getUserToken(c));
    }
}
