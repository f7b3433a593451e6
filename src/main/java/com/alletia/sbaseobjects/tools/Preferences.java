package com.alletia.sbaseobjects.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Objects kept as JSON in the library's shared preferences; subclasses add typed accessors.
 */
public class Preferences {

    /**
     * One file for every caller, so keys must differ across subclasses.
     */
    private static final String PREFS_NAME = "sbaseobjects_preferences";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putJson(Context context, String key, Object value) {
        // apply() writes to disk in the background; reads right after already see the new value.
        getPrefs(context).edit().putString(key, new Gson().toJson(value)).apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static <T> T getJson(Context context, String key, Class<T> clazz) {
        String json = getPrefs(context).getString(key, null);
        // Only clazz is known, so fields of generic types come back as Gson's default maps and
        // lists.
        return json == null ? null : new Gson().fromJson(json, clazz);
    }

    public static void remove(Context context, String key) {
        getPrefs(context).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key) {
        return getPrefs(context).contains(key);
    }
}
