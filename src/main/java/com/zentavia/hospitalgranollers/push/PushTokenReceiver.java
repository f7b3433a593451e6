/*
 * Listens for an in-app broadcast that carries a push token in the googleId extra. It stores the
 * token in HospitalApplication, then sends it with the last known user token to the server through
 * crida4_1. register must run on a context before any broadcast reaches it.
 */
package com.zentavia.hospitalgranollers.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.zentavia.hospitalgranollers.classes.HospitalApplication;
import com.zentavia.hospitalgranollers.datamanager.DatamanagerAPI;
import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener;
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult;
import com.zentavia.hospitalgranollers.global.PreferencesHospital;

/**
 * Receiver that stores the push token and registers it with the server
 */
public class PushTokenReceiver extends BroadcastReceiver {

    /**
     * Each call registers a new receiver instance, so repeated calls handle one broadcast several
     * times. RECEIVER_NOT_EXPORTED keeps out broadcasts from other apps.
     */
    public static void register(Context context) {
        IntentFilter filter = new IntentFilter("push.google.id");
        PushTokenReceiver receiver = new PushTokenReceiver();
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle extras;
        // The intent and its extras must be non-null and hold a googleId key, otherwise the
        // broadcast is ignored.
        if (intent != null && ((extras = intent.getExtras()) != null)) {
            if (extras.containsKey("googleId")) {
                final String token = intent.getStringExtra("googleId");
                // The token is stored before the server call, so it stays set even if registration
                // throws.
                HospitalApplication.setPushToken(token);
                try {
                    // Exceptions thrown here are logged and swallowed, and the listener only logs
                    // whether the web-service result was ok.
                    DatamanagerAPI.crida4_1(
                            context,
                            token,
                            PreferencesHospital.getLastKnownUserToken(context),
                            new SDMAPIListener() {
                                @Override
                                public void onCompletion(DataManagerResult dr) {
                                    Log.d(PushTokenReceiver.class.getSimpleName(),
                                            String.format("Register complete: %s",
                                                    dr.getWsresult().isOk())
                                    );
                                }
                            }
                    );
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "Error: " + e.getLocalizedMessage(), e);
                }

            }
        }
    }
}
