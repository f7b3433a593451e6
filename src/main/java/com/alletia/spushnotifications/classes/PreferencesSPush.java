/*
 * Wraps one private SharedPreferences file holding the module's settings: the enabled flag, the
 * sdid, an optional web service base URL and the class names of the activities opened for
 * notifications. The app token and the installation date key come from string resources instead.
 * Every setter writes with commit, which blocks until the change is saved, and the class getters
 * give null when no name is stored or the class can't be loaded.
 */
package com.alletia.spushnotifications.classes;

import android.content.Context;
import android.content.SharedPreferences;

import com.alletia.spushnotifications.R;

public class PreferencesSPush {

    // Nom de les preferencies
    public static String PREFS_NAME = "spushprefs";

    /**
     * Keys inside the PREFS_NAME file; the installation date is stored under a key read from a
     * string resource.
     */
    private static String PREF_WS_BASE_URL = "spushWSBaseUrl";
    private static String PREF_ENABLED = "enabled";
    private static String PREF_SDID = "sdid";
    private static String PREF_USER_TOKEN = "userToken";
    private static String PREF_LIST_ACTIVITY = "listActivity";
    private static String PREF_WEBVIEW_ACTIVITY = "webviewActivity";
    private static String PREF_LANGUAGE = "language";

    private static SharedPreferences getSettings(Context context) {
        // Mode 0 is MODE_PRIVATE, so only this app can read the file.
        return context.getSharedPreferences(PREFS_NAME, 0);
    }

    public static String getAppInstallationDate(Context context) {
        return getSettings(context).getString(context.getString(R.string.PREFERENCE_INSTALLATION_DATE), "");
    }

    public static void setAppInstallationDate(Context context, String date) {
        getSettings(context).edit().putString(context.getString(R.string.PREFERENCE_INSTALLATION_DATE), date).commit();
    }

    public static String getWSBaseUrl(Context context) {
        // Si no hi ha res a les preferencies agafara el que hi hagi al resource smodpushnotifications_url_base_webservices
        return getSettings(context).getString(PREF_WS_BASE_URL,
                context.getString(R.string.smodpushnotifications_url_base_webservices));
    }

    public static boolean isEnabled(Context context) {
        // Push stays on until setEnabled(false) has been called.
        return getSettings(context).getBoolean(PREF_ENABLED, true);
    }

    public static void setEnabled(Context context, boolean enabled) {
        getSettings(context).edit().putBoolean(PREF_ENABLED, enabled).commit();
    }

    public static String getSDID(Context context) {
        // Empty until a registration succeeds and FirebasePushService saves the sdid of the reply.
        return getSettings(context).getString(PREF_SDID, "");
    }

    public static void setSDID(Context context, String sdid) {
        getSettings(context).edit().putString(PREF_SDID, sdid).commit();
    }

    public static String getAppTokenID(Context context) {
        // Fixed by the app's resources and not kept in the preferences file.
        return context.getString(R.string.SMODPUSHNOTIFICATIONS_APP_TOKEN_ID);
    }

    public static String getUserTokenID(Context context) {
        return getSettings(context).getString(PREF_USER_TOKEN, "");
    }

    /**
     * The stored value goes through Class.forName, so it must be a fully qualified class name;
     * e.g. a name without its package resolves to null.
     */
    public static Class getNotificationsListActivity(Context context) {
        return getClass(getSettings(context).getString(PREF_LIST_ACTIVITY, null));
    }

    public static Class getNotificationsWebviewActivity(Context context) {
        return getClass(getSettings(context).getString(PREF_WEBVIEW_ACTIVITY, null));
    }

    // null when no activity is stored
    private static Class getClass(String name) {
        try {
            return name == null ? null : Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static void setLanguage(Context context, String language) {
        getSettings(context).edit().putString(PREF_LANGUAGE, language).commit();
    }
}
