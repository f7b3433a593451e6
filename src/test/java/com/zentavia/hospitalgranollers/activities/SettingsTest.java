/*
 * Checks ConfigActivity as reached from the menu's options item: changing the language through its
 * dialog, and toggling push notifications. The language test keeps one MenuActivity controller
 * alive. For each switch it pauses that controller, opens settings, picks a language and resumes
 * it, so the menu's own texts can be checked after each change. The push test feeds
 * HospitalFirebase a message directly. It counts the notifications posted through
 * NotificationManager before and after the switch is flipped.
 */
package com.zentavia.hospitalgranollers.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.alletia.sbaseobjects.objects.SFragmentActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.global.PreferencesHospital;
import com.zentavia.hospitalgranollers.push.HospitalFirebase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The public menu's settings screen: the app's language and the push switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application c = RuntimeEnvironment.getApplication();

    /**
     * Shortcut that builds a fresh menu and returns the settings screen it opens, for callers that
     * have no further use for the menu.
     */
    private ConfigActivity fromMenu() {
        return config(Robolectric.buildActivity(MenuActivity.class).setup()).get();
    }

    /**
     * Clicks the configuracio options item on the given menu and sets up ConfigActivity from the
     * intent that click started; the menu controller stays usable for later lifecycle steps.
     */
    private ActivityController<ConfigActivity> config(ActivityController<MenuActivity> menu) {
        shadowOf(menu.get()).clickMenuItem(R.id.configuracio);
        return Robolectric.buildActivity(ConfigActivity.class, shadowOf(menu.get()).getNextStartedActivity()).setup();
    }

    /**
     * Reads the text of the view with this id in the controller's activity; a ClassCastException
     * follows if that view is not a TextView.
     */
    private static String text(ActivityController<? extends Activity> screen, int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }

    /** Chooses the language in the settings' dialog, then goes back to the menu. */
    private void choose(ActivityController<MenuActivity> menu, int option, String code) {
        // The menu is paused before settings open, so the resume at the end goes through its
        // lifecycle; the caller then expects the menu's texts in the new language.
        menu.pause();
        ActivityController<ConfigActivity> settings = config(menu);
        settings.get().findViewById(R.id.linearIdioma).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(option).performClick();
        dialog.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the screen is built again in the new language
        assertFalse(dialog.isShowing());
        // The chosen code must reach the stored preference as well as the locale the activity
        // reports.
        assertEquals(code, PreferencesHospital.getLocale(c, null));
        assertEquals(code, SFragmentActivity.getLocale(settings.get())); // the language the web services are sent
        // With code "ca" the label and title must read in Catalan; any other code is expected to
        // read in Castilian.
        assertEquals(code.equals("ca") ? "Català" : "Castellano", text(settings, R.id.txtIdioma));
        assertEquals(code.equals("ca") ? "Configuració" : "Configuración", settings.get().getSupportActionBar().getTitle().toString());
        menu.resume();
        // Idling after resume lets the work posted during resume run before the caller reads the
        // menu's texts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void languageChosenInTheSettingsChangesTheTexts() {
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        assertEquals("Tiempos de espera", text(menu, R.id.btnTemps)); // the app's default language
        ActivityController<ConfigActivity> settings = config(menu);
        assertEquals("Castellano", text(settings, R.id.txtIdioma));
        assertEquals("Configuración", settings.get().getSupportActionBar().getTitle().toString());

        // Switches to Catalan and then back, so the second choice shows the change is not one-way.
        choose(menu, R.id.layoutCatala, "ca");
        assertEquals("Temps d'espera", text(menu, R.id.btnTemps));
        choose(menu, R.id.layoutCastella, "es");
        assertEquals("Tiempos de espera", text(menu, R.id.btnTemps));
    }

    @Test
    public void pushSwitchTurnsTheServiceOffAndOn() {
        ConfigActivity a = fromMenu();
        // The service is created directly, so onMessageReceived can be called by hand with a built
        // message.
        HospitalFirebase service = Robolectric.setupService(HospitalFirebase.class);
        NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteMessage message = new RemoteMessage.Builder("test").addData("message", "Text").build();
        // Clicking the whole push row turns push off. A fresh settings screen then shows the
        // switch unchecked, so the choice outlives this activity.
        a.findViewById(R.id.linearPush).performClick();
        service.onMessageReceived(message);
        // With push off, the incoming message must post nothing.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertFalse(((Checkable) fromMenu().findViewById(R.id.switchPush)).isChecked());

        // Clicking the switch itself turns push back on, and the same message now posts exactly
        // one notification.
        a.findViewById(R.id.switchPush).performClick();
        service.onMessageReceived(message);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
