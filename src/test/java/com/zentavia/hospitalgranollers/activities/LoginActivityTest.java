/*
 * Drives LoginActivity with Robolectric against the HTTPS stub server, one process for the class.
 * Tests fill the user field, type the PIN on the on-screen keypad, set the terms toggle and press
 * accept, then read either the next started intent or the text of the newest dialog. submit
 * records the dialog shown before the press so dialogText waits for a later one, and idleUntil
 * idles the main looper until server replies have been handled. idleUntil and dialogText are
 * shared with MenuLoggedActivityTest.
 */
package com.zentavia.hospitalgranollers.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.StubServerRule;
import com.zentavia.hospitalgranollers.databinding.ActivityLoginBinding;
import com.zentavia.hospitalgranollers.global.PreferencesHospital;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The login screen against the stand-in server: keypad, terms, links, PIN recovery and login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @ClassRule public static StubServerRule server = new StubServerRule();

    /**
     * Same polling as waitFor in LoggedScreensTest: up to 30 seconds, idling the main looper and
     * then sleeping 10 ms each round, with a final "timed out" assertion.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10))
            shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Text of the newest dialog once one shows (the base's alert or a custom layout's "text"). */
    static String dialogText(Dialog before) throws InterruptedException {
        // A dialog counts only if it differs by identity from before, so one left from an earlier
        // step is not read again; before may be null when none has shown yet.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d.findViewById(android.R.id.message);
        // Falls back to R.id.text when the dialog has no system message view; a dialog with
        // neither fails with a NullPointerException.
        return (t != null ? t : (TextView) d.findViewById(R.id.text)).getText().toString();
    }

    private LoginActivity activity;
    private ActivityLoginBinding b;

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The binding is taken from the activity's mBinding field, so the tests press the same
        // views the screen uses.
        b = activity.mBinding;
    }

    /** Types and submits; returns the dialog shown before, for dialogText. */
    private Dialog submit(String user, String pin, boolean terms) {
        b.etEmail.setText(user);
        type(pin);
        // The terms toggle is clicked only when its selection differs from the wanted one, so a
        // screen that already remembers accepted terms stays selected when terms is true.
        if (terms != b.ivClausules.isSelected()) b.ivClausules.performClick();
        // Captured before the press so dialogText waits for the dialog the press produces.
        Dialog before = ShadowDialog.getLatestDialog();
        b.buttonAcceptar.performClick();
        return before;
    }

    private void type(String pin) {
        // Each digit character indexes the keypad buttons in order 0 to 9, e.g. "1234" presses u,
        // dos, tres and quatre; a non-digit gives an index outside the array and throws.
        for (char k : pin.toCharArray()) new View[]{b.zero, b.u, b.dos, b.tres, b.quatre, b.cinc, b.sis, b.set, b.vuit, b.nou}[k - '0'].performClick();
    }

    @Test
    public void loginOkStoresTheSessionAndHandsOnDocumentsAndExtras() throws Exception {
        // The extra given to the login screen must be passed on to the menu it opens.
        open(new Intent().putExtra(LoginActivity.EXTRA_TO_SEGFAM, true));
        submit("11111111A", "1234", true);
        // peek waits without taking the intent off the queue, so getNextStartedActivity can still
        // read it.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuLoggedActivity.class.getName(), next.getComponent().getClassName());
        // The menu is told how many documents the login reported, here 2.
        assertEquals(2, next.getIntExtra(MenuLoggedActivity.KEY_DOCS_AVAILABLE, -1));
        assertTrue(next.getBooleanExtra(LoginActivity.EXTRA_TO_SEGFAM, false));
        assertFalse(next.getBooleanExtra(LoginActivity.EXTRA_TO_VISITS, true));
        assertFalse(next.getBooleanExtra(LoginActivity.EXTRA_TO_AVISOS, true));
        assertTrue(activity.isFinishing());
        assertEquals("Anna Serra Puig", PreferencesHospital.getUserName(activity));
        assertFalse(PreferencesHospital.getUserToken(activity).isEmpty());
        // the accepted terms are remembered by the next login screen
        open(new Intent());
        assertTrue(b.ivClausules.isSelected());
    }

    /**
     * A wrong PIN shows the server's own message, hides the progress bar, starts nothing and
     * leaves the token empty.
     */
    @Test
    public void loginKoShowsTheServersMessage() throws Exception {
        open(new Intent());
        assertEquals("Usuario o PIN incorrectos", dialogText(submit("11111111A", "9876", true)));
        assertEquals(View.GONE, b.progressLogin.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", PreferencesHospital.getUserToken(activity));
    }

    @Test
    public void emptyFieldsAndUnacceptedTermsAreRefusedBeforeAnyCall() throws Exception {
        open(new Intent());
        String falten = activity.getString(R.string.falten_camps_body);
        assertEquals(falten, dialogText(submit("", "1234", true)));
        // The digits typed by the previous submit are still in the PIN, so they are cleared before
        // submitting an empty one.
        b.ivClear.performClick();
        assertEquals(falten, dialogText(submit("11111111A", "", true)));
        type("12");
        b.ivClear.performClick(); // the clear key empties the PIN typed so far
        assertEquals(falten, dialogText(submit("11111111A", "", true)));
        // With both fields filled but terms unselected, the terms dialog shows and the acceptance
        // is not saved.
        assertEquals(activity.getString(R.string.clausules_obligatori_body), dialogText(submit("11111111A", "1234", false)));
        assertFalse(PreferencesHospital.getTermsAndConditionsCheck(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Each forgot-PIN press shows one dialog: a local prompt when no user is typed, otherwise the
     * server's answer for that user, known or not.
     */
    @Test
    public void pinRecoveryShowsTheAnswerForTheTypedUser() throws Exception {
        open(new Intent());
        Dialog before = ShadowDialog.getLatestDialog();
        b.forgotPin.performClick();
        assertEquals(activity.getString(R.string.falta_user_body), dialogText(before));
        b.etEmail.setText("22222222B");
        before = ShadowDialog.getLatestDialog();
        b.forgotPin.performClick();
        assertEquals("Le hemos enviado un PIN nuevo", dialogText(before));
        b.etEmail.setText("nobody");
        before = ShadowDialog.getLatestDialog();
        b.forgotPin.performClick();
        assertEquals("Usuario desconocido", dialogText(before));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void linksOpenTheSignUpAndTermsTexts() {
        // Each link text is a Spanned whose first ClickableSpan is invoked directly with its
        // TextView; the started screen must inflate the expected layout root.
        open(new Intent());
        TextView[] links = {b.comDonarseDalta, b.tvClausules};
        Class<?>[] screens = {ComoDarseAltaActivity.class, CondicionsUsActivity.class};
        int[] layouts = {R.id.activity_como_darse_alta, R.id.activity_condicions_us};
        for (int i = 0; i < 2; i++) {
            Spanned text = (Spanned) links[i].getText();
            text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(links[i]);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // This unchecked cast is what the method's warning suppression covers.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], next).setup().get();
            assertNotNull(screen.findViewById(layouts[i]));
        }
    }
}
