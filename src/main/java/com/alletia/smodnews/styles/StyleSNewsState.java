/*
 * The JSON keys differ from the field names and are mapped through SerializedName. Each getter
 * converts its colour string through SUtils.getColor every time it is called.
 */
package com.alletia.smodnews.styles;

import com.google.gson.annotations.SerializedName;
import com.alletia.sutils.classes.SUtils;

/**
 * Gson model for the colours of a list cell in one state (normal or highlighted).
 */
public class StyleSNewsState {
    @SerializedName("titleFontColor")
    private String strFontColorTitle = "";
    @SerializedName("descFontColor")
    private String strFontColorDesc = "";
    @SerializedName("dateFontColor")
    private String strFontColorDate = "";
    @SerializedName("backgroundColor")
    private String strBackgroundColor = "";
    /**
     * Read from the JSON key "highlightedColor", next to the plain background colour of the same
     * state.
     */
    @SerializedName("highlightedColor")
    private String strHighlightedColor = "";

    public StyleSNewsState() {
    }

    public int getFontColorTitle() {
        return SUtils.getColor(strFontColorTitle);
    }

    public int getFontColorDesc() {
        return SUtils.getColor(strFontColorDesc);
    }

    public int getFontColorDate() {
        return SUtils.getColor(strFontColorDate);
    }

    public int getBackgroundColor() {
        return SUtils.getColor(strBackgroundColor);
    }

    public int getHighlightedColor() {
        return SUtils.getColor(strHighlightedColor);
    }
}
