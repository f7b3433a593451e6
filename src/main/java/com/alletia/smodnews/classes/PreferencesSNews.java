/*
 * Persists news module settings in Android SharedPreferences. Detail text size lives in the single
 * file named by PREFS_NAME. The web service base URL is kept per app in a file named from
 * PREFS_NAME and the app ID. The config JSON uses the file for the fixed ID 12345. Setters write
 * with commit, so they block until the value reaches disk, and getters fall back to a default when
 * nothing is stored.
 */
package com.alletia.smodnews.classes;

import android.content.Context;
import android.content.SharedPreferences;

import com.alletia.smodnews.R;

public class PreferencesSNews {

    // Nom de les preferencies
    public static String PREFS_NAME = "smodnewsprefs";

    private static String PREF_NEWS_WS_BASE_URL = "snewsWSBaseUrl";

    private static String PREF_NEWS_DETAIL_TEXT_SIZE = "newsDetailTextSize";

    private static String PREF_NEWS_CONFIG_JSON = "snewsConfigJson";

    // Nom de les preferencies per a cada app: PREFS_NAME_appID
    private static String getPreferencesName(int appID) {
        // For appID 7 this yields "smodnewsprefs_7"; since PREFS_NAME is public and not final,
        // changing it moves every file name.
        String app = String.valueOf(appID);
        return String.format("%s_%s", PREFS_NAME, app);
    }

    public static int getNewsDetailTextSize(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        return settings.getInt(PREF_NEWS_DETAIL_TEXT_SIZE, ConstantsSNews.NOTICIES_DETAIL_MIN_TEXT_SIZE);
    }

    public static void setNewsDetailTextSize(Context context, int textSize) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        // The size is stored as given, with no check against the 13 to 16 range.
        settings.edit().putInt(PREF_NEWS_DETAIL_TEXT_SIZE, textSize).commit();
    }

    public static String getWSBaseUrl(Context context, int appID) {
        // Si no hi ha res a les preferencies agafara el que hi hagi al resource de strings smodnews_url_base_webservices
        SharedPreferences settings = context.getSharedPreferences(getPreferencesName(appID), 0);
        return settings.getString(PREF_NEWS_WS_BASE_URL,
                context.getResources().getString(R.string.smodnews_url_base_webservices));
    }

    public static void setWSBaseUrl(Context context, String wsBaseUrl, int appID) {
        SharedPreferences settings = context.getSharedPreferences(getPreferencesName(appID), 0);
        settings.edit().putString(PREF_NEWS_WS_BASE_URL, wsBaseUrl)
                .commit();
    }

    public static String getConfigJSON(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                getPreferencesName(12345), 0);
        // Returns an empty string when no JSON has been stored.
        return settings.getString(PREF_NEWS_CONFIG_JSON, "");
    }

    public static void setConfigJSON(Context context, String configJSON) {
        SharedPreferences settings = context.getSharedPreferences(
                getPreferencesName(12345), 0);
        settings.edit().putString(PREF_NEWS_CONFIG_JSON, configJSON)
                .commit();
    }

}
