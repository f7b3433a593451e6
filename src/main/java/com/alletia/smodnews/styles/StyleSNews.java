/*
 * Field initialisers give the defaults: empty colour strings, size 16 and fresh nested styles.
 * Keys missing from the JSON leave these defaults in place. Colour getters convert the stored
 * strings through SUtils.getColor on each call, and string getters never return null.
 */
package com.alletia.smodnews.styles;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.alletia.sutils.classes.SUtils;

/**
 * Gson model of assets/style/SNewsStyle.json: the module's base font and colours, and the styles
 * of the navigation bar, section headers, list cells and news text.
 */
public class StyleSNews {
    @SerializedName("strFontFamily")
    private String strFontFamily = "";
    @SerializedName("fontSize")
    private float fontSize = 16;
    @SerializedName("fontColor")
    private String strFontColor = "";
    @SerializedName("backgroundColor")
    private String strBackgroundColor = "";
    @SerializedName("navigationStyle")
    private StyleSNewsBar navigationStyle = new StyleSNewsBar();
    @SerializedName("sectionHeaderStyle")
    private StyleSNewsBar sectionHeaderStyle = new StyleSNewsBar();
    @SerializedName("cellStyle")
    private StyleSNewsCell cellStyle = new StyleSNewsCell();
    @SerializedName("newsStyle")
    private StyleSNewsNews newsStyle = new StyleSNewsNews();

    public StyleSNews() {
    }

    /**
     * A JSON null can reach the field through Gson, so an empty string is returned in its place.
     */
    public String getStrFontFamily() {
        return strFontFamily == null ? "" : strFontFamily;
    }

    public float getFontSize() {
        return fontSize;
    }

    /**
     * The colour comes only from the stored string.
     */
    public int getFontColor(Context context) {
        return SUtils.getColor(strFontColor);
    }

    public int getBackgroundColor() {
        return SUtils.getColor(strBackgroundColor);
    }

    public StyleSNewsBar getNavigationStyle() {
        // When the JSON set this style to null, a default style is created and stored, so later
        // calls return that same object.
        return navigationStyle == null ? navigationStyle = new StyleSNewsBar() : navigationStyle;
    }

    public StyleSNewsBar getSectionHeaderStyle() {
        return sectionHeaderStyle == null ? sectionHeaderStyle = new StyleSNewsBar() : sectionHeaderStyle;
    }

    public StyleSNewsCell getCellStyle() {
        return cellStyle == null ? cellStyle = new StyleSNewsCell() : cellStyle;
    }

    public StyleSNewsNews getNewsStyle() {
        return newsStyle == null ? newsStyle = new StyleSNewsNews() : newsStyle;
    }

    /**
     * Style of a bar with a title: the navigation bar or a section header.
     */
    public static class StyleSNewsBar {
        /**
         * These keys match the outer style's, so a bar is written in JSON like the base style.
         */
        @SerializedName("strFontFamily")
        private String strFontFamily = "";
        @SerializedName("fontSize")
        private float fontSize = 16;
        @SerializedName("fontColor")
        private String strFontColor = "";
        @SerializedName("backgroundColor")
        private String strBackgroundColor = "";

        public String getStrFontFamily() {
            return strFontFamily == null ? "" : strFontFamily;
        }

        public float getFontSize() {
            return fontSize;
        }

        public int getFontColor() {
            return SUtils.getColor(strFontColor);
        }

        public int getTitleColor() {
            // The title colour is the bar's font colour; the JSON has no separate key for it.
            return getFontColor();
        }

        public int getBackgroundColor() {
            return SUtils.getColor(strBackgroundColor);
        }
    }
}
