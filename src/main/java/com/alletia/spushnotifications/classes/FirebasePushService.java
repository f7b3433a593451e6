/*
 * Registration runs in two asynchronous hops. First, registerPush reads the enabled preference
 * and, when push is on, asks Firebase for the token. Then the completion listener hands the token
 * to a fresh instance's handleRegistration, which broadcasts it inside the app and starts a
 * self-executing SPCrida. That call keeps the parsed reply in one field that both saveData and
 * onSuccess read, so the sdid stored and the sdid reported are the same. The optional listener is
 * the only way outcomes get back to the caller; with no listener they are dropped, apart from the
 * log in registerPush's catch.
 */
package com.alletia.spushnotifications.classes;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alletia.sdatamanager.webservices.parameters.WSRequestParams;
import com.alletia.sdatamanager.webservices.results.BasicWSResult;
import com.alletia.spushnotifications.R;
import com.alletia.spushnotifications.datamanager.crides.CridaUnregister;
import com.alletia.spushnotifications.datamanager.crides.SPCrida;
import com.alletia.spushnotifications.datamanager.webservices.request.base.BasicRequest;
import com.alletia.spushnotifications.model.SModPushRegisterResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.UnsupportedEncodingException;

/**
 * Registers the device for push: asks Firebase for its token, hands it to the app (broadcast
 * "push.google.id") and registers it with the push web service (WS 1.1), which answers the sdid.
 * With push turned off, registerPush unregisters the device (WS 1.7) instead.
 */
public class FirebasePushService {

    /**
     * Action and extra key of the in-app broadcast; a receiver filters on ACTION_GOOGLE_ID and
     * reads the token string under EXTRA_GOOGLE_ID.
     */
    public static final String ACTION_GOOGLE_ID = "push.google.id";
    public static final String EXTRA_GOOGLE_ID = "googleId";

    public interface OnRegisterListener {
        void onRegisterFailed(Exception e);

        void onRegisterDone(String alletiaDID, String googleDID);
    }

    public interface UnregisterListener {
        void onError(String error);

        void onUnregistered(SModPushRegisterResult result);
    }

    public FirebasePushService() {
    }

    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    public static void registerPush(final Context context, final OnRegisterListener listener) {
        // The enabled flag defaults to true, so a device with no stored choice registers; when it
        // is off, the method unregisters and returns before Firebase is touched.
        if (!PreferencesSPush.isEnabled(context)) {
            new CridaUnregister(context, new UnregisterListener() {
                @Override
                public void onError(String error) {
                    if (listener != null) listener.onRegisterFailed(new Exception(error));
                }

                @Override
                public void onUnregistered(SModPushRegisterResult result) {
                    if (listener != null) listener.onRegisterDone(result.getStrSDID(), null);
                }
            });
            return;
        }
        try {
            // getToken is asynchronous, so registerPush returns at once and the lambda runs later
            // with either the token or the failure.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    new FirebasePushService().handleRegistration(context, task.getResult(), listener);
                } else if (listener != null) {
                    listener.onRegisterFailed(task.getException());
                }
            });
        } catch (Exception e) {
            // Catches what getInstance or getToken throw synchronously, such as when Firebase is
            // not initialised, and reports it like a failed task.
            Log.e("SPush", "Error: " + e.getLocalizedMessage(), e);
            if (listener != null) listener.onRegisterFailed(e);
        }
    }

    public void handleRegistration(Context context, String token) {
        handleRegistration(context, token, null);
    }

    private void handleRegistration(final Context context, final String token, final OnRegisterListener listener) {
        // The app gets the token whatever the push web service answers.
        context.sendBroadcast(new Intent(ACTION_GOOGLE_ID).setPackage(context.getPackageName()).putExtra(EXTRA_GOOGLE_ID, token));

        // The anonymous SPCrida's instance initializer calls execute() once the object is built,
        // so the web service call starts here and nothing else keeps a reference to it.
        new SPCrida(context) {
            private SModPushRegisterResult result;

            {
                execute();
            }

            @Override
            protected WSRequestParams getRequest() {
                BasicRequest request = new BasicRequest(mContext) {
                    @Override
                    public String getBasicWSResultClassName() {
                        return SModPushRegisterResult.class.getName();
                    }

                    @Override
                    public String encapsulateGeneralFields() throws UnsupportedEncodingException {
                        // Appends the token to the general form fields, e.g. fields "a=1" become
                        // "a=1&googleId=" followed by the token.
                        return String.format("%s&googleId=%s", super.encapsulateGeneralFields(), token);
                    }
                };
                request.setUrlRequest(mContext.getString(R.string.smodpushnotifications_url_prefix_ws_1_1_register));
                return request;
            }

            @Override
            protected void readResult(BasicWSResult res) {
                result = (SModPushRegisterResult) res;
            }

            @Override
            protected void saveData() {
                // Persists the sdid so that PreferencesSPush.getSDID returns it from now on.
                PreferencesSPush.setSDID(mContext, result.getStrSDID());
            }

            @Override
            protected void readFromCache() {
                // nothing to do
            }

            @Override
            protected void onError(String msg) {
                if (listener != null) listener.onRegisterFailed(new Exception(msg));
            }

            @Override
            protected void onSuccess() {
                if (listener != null) listener.onRegisterDone(result.getStrSDID(), token);
            }
        };
    }
}
