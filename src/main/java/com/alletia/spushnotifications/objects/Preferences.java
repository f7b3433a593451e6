/*
 * Reads a string from the private file named after the package plus "_preferences", the name
 * Android's default shared preferences use, returning defValue when the key is absent.
 */
package com.alletia.spushnotifications.objects;

import android.content.Context;

/**
 * Reads the app's default shared preferences.
 */
public class Preferences {

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                      .getString(key, defValue);
    }
}
