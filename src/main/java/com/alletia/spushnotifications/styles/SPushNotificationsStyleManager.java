package com.alletia.spushnotifications.styles;

import android.content.Context;

/**
 * Holds the module's style (fonts, sizes and colours of the settings and list screens).
 */
public class SPushNotificationsStyleManager {

    private StyleSPushNotifications style;
    private static SPushNotificationsStyleManager mCurrent;

    /**
     * The style is created on first read, and the same object is returned on every later call.
     */
    public StyleSPushNotifications getStyle() {
        if (style == null) {
            style = new StyleSPushNotifications();
        }
        return style;
    }

    /**
     * Creates a single instance for the whole process on first call. context is never used.
     */
    public static SPushNotificationsStyleManager Current(Context context) {
        if (mCurrent == null)
            mCurrent = new SPushNotificationsStyleManager();

        return mCurrent;
    }

    /**
     * Only makes sure the shared instance exists.
     */
    public static void init(Context context) {
        Current(context);
    }
}
