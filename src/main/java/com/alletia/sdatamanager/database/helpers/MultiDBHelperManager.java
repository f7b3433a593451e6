package com.alletia.sdatamanager.database.helpers;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One helper per helper class and database name, built once through the class's (Context, String dbName)
 * constructor, so every operation on a database shares its connection.
 */
public class MultiDBHelperManager {
    private static final Map<String, DatabaseModelHelper> helpers = new HashMap<>();

    /**
     * Synchronized, so two threads asking for the same key never build two helpers for it.
     */
    public static synchronized DatabaseModelHelper getHelper(Context context, String helperClassName, String dbName) throws Exception {
        // One entry per class and database: "a.B" with "x.db" gives the key "a.B/x.db".
        String key = helperClassName + "/" + dbName;
        DatabaseModelHelper helper = helpers.get(key);
        if (helper == null) {
            // The helper lives in a static map, so it gets the application context; an activity
            // passed in would otherwise be kept alive.
            helper = (DatabaseModelHelper) Class.forName(helperClassName).getConstructor(Context.class, String.class)
                    .newInstance(context.getApplicationContext(), dbName);
            helpers.put(key, helper);
        }
        return helper;
    }
}
