/*
 * Screen style whose values come from the field initializers: font family, size 16, dark gray text
 * on white, plus a cell style. The class has no setters, so each instance keeps these defaults.
 */
package com.alletia.spushnotifications.styles;

import android.graphics.Color;

/**
 * Style of the module's screens; the defaults are plain dark text on white.
 */
public class StyleSPushNotifications {
    private String strFontFamily = "";
    private float fontSize = 16;
    private int fontColor = Color.DKGRAY;
    private int backgroundColor = Color.WHITE;
    /**
     * One cell style per instance; getCellStyle returns this same object on every call.
     */
    private StyleSPushNotificationsCell cellStyle = new StyleSPushNotificationsCell();

    public String getStrFontFamily() {
        return strFontFamily;
    }

    public float getFontSize() {
        return fontSize;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public StyleSPushNotificationsCell getCellStyle() {
        return cellStyle;
    }
}
