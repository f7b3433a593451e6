package com.zentavia.hospitalgranollers.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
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
import org.robolectric.shadows.ShadowDialog;

/** The public menu's settings screen: language dialog and push switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application c = RuntimeEnvironment.getApplication();

    private ConfigActivity fromMenu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        shadowOf(menu).clickMenuItem(R.id.configuracio);
        return Robolectric.buildActivity(ConfigActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    @Test
    public void languageChosenInTheDialogIsStoredAndApplied() {
        ConfigActivity a = fromMenu();
        TextView txtIdioma = a.findViewById(R.id.txtIdioma);
        assertEquals(a.getString(R.string.lang_es), txtIdioma.getText().toString());
        a.findViewById(R.id.linearIdioma).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ivCheckCastella).getVisibility());
        dialog.findViewById(R.id.layoutCatala).performClick();
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.ivCheckCastella).getVisibility());
        dialog.findViewById(R.id.ok).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("ca", PreferencesHospital.getLocale(c, null));
        assertEquals("ca", SFragmentActivity.getLocale(a)); // the language the web services are sent
        assertEquals(a.getString(R.string.lang_ca), txtIdioma.getText().toString());
    }

    @Test
    public void pushSwitchTurnsTheServiceOffAndOn() {
        ConfigActivity a = fromMenu();
        HospitalFirebase service = Robolectric.setupService(HospitalFirebase.class);
        NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteMessage message = new RemoteMessage.Builder("test").addData("message", "Text").build();
        a.findViewById(R.id.linearPush).performClick();
        service.onMessageReceived(message);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertFalse(((Checkable) fromMenu().findViewById(R.id.switchPush)).isChecked());

        a.findViewById(R.id.switchPush).performClick();
        service.onMessageReceived(message);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
