/*
 * Holds the styling for a news cell as parsed from JSON. It covers font family and size for the
 * description, title and date text, a separator color string, and the normal and highlighted state
 * styles. Gson matches JSON keys to the serialized names, and several of those differ from the
 * field names. Keys missing from the JSON keep these initializers, because Gson builds the object
 * through the no-argument constructor. An explicit JSON null still overwrites a field, which is
 * why the string and state getters swap null for an empty string or a fresh state.
 */
package com.alletia.smodnews.styles;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.alletia.sutils.classes.SUtils;

public class StyleSNewsCell {
	@SerializedName("strDescFontFamily")
    private String strDescFontFamily = "";
	
	/**
	 * A size of 0 is what remains when descFontSize is absent; no getter range-checks sizes.
	 */
	@SerializedName("descFontSize")
    private float fontSizeDesc = 0;
	
	@SerializedName("strTitleFontFamily")
	private String strTitleFontFamily = "";
	
	@SerializedName("titleFontSize")
	private float fontSizeTitle = 0;
	
	@SerializedName("strDateFontFamily")
    private String strDateFontFamily = "";
	
	@SerializedName("dateFontSize")
    private float fontSizeDate = 0;
	
	@SerializedName("separatorColor")
	private String strSeparatorColor = "";
	
	@SerializedName("stateNormal")
	private StyleSNewsState stateNormal = new StyleSNewsState();
	
	@SerializedName("stateHighlighted")
	private StyleSNewsState stateHighlighted = new StyleSNewsState();
	
	public StyleSNewsCell() {
		
	}

	public String getStrDescFontFamily() {
	    // The empty string is written back to the field, so it stays non-null after the first
	    // read.
	    if (strDescFontFamily == null)
	        strDescFontFamily = "";

		return strDescFontFamily;
	}
	
	public void setStrDescFontFamily(String strDescFontFamily) {
		this.strDescFontFamily = strDescFontFamily;
	}
	
	public String getStrTitleFontFamily() {
	    if (strTitleFontFamily == null)
	        strTitleFontFamily = "";

		return strTitleFontFamily;
	}
	
	public void setStrTitleFontFamily(String strTitleFontFamily) {
		this.strTitleFontFamily = strTitleFontFamily;
	}
	
	public float getFontSizeDesc() {
		return fontSizeDesc;
	}
	
	public void setFontSizeDesc(float fontSizeDesc) {
		this.fontSizeDesc = fontSizeDesc;
	}
	
	public float getFontSizeTitle() {
		return fontSizeTitle;
	}
	
	public void setFontSizeTitle(float fontSizeTitle) {
		this.fontSizeTitle = fontSizeTitle;
	}
	
	public String getStrDateFontFamily() {
        if (strDateFontFamily == null)
            strDateFontFamily = "";

        return strDateFontFamily;
    }
	
	public void setStrDateFontFamily(String strDateFontFamily) {
        this.strDateFontFamily = strDateFontFamily;
    }
	
	public float getFontSizeDate() {
        return fontSizeDate;
    }
	
	public void setFontSizeDate(float fontSizeDate) {
        this.fontSizeDate = fontSizeDate;
    }
	
	public String getStrSeparatorColor() {
        if (strSeparatorColor == null)
            strSeparatorColor = "";

		return strSeparatorColor;
	}
	
	public void setStrSeparatorColor(String strSeparatorColor) {
		this.strSeparatorColor = strSeparatorColor;
	}
	
	/**
	 * The context is not used; the result depends only on the stored separator string, read
	 * directly rather than through the null-guarded getter.
	 */
	public int getSeparatorColor(Context context) {
		return SUtils.getColor(strSeparatorColor);
	}
	
	public StyleSNewsState getStateNormal() {
	    // Replaces a null state with a new default and stores it, so callers can chain into it and
	    // later reads return that same object.
	    if (stateNormal == null)
	        this.stateNormal = new StyleSNewsState();

		return stateNormal;
	}
	
	/**
	 * Accepts null; the next getStateNormal call replaces it with a default state.
	 */
	public void setStateNormal(StyleSNewsState bent) {
		this.stateNormal = bent;
	}
	
	public StyleSNewsState getStateHighlighted() {
	    if (stateHighlighted == null)
            this.stateHighlighted = new StyleSNewsState();

		return stateHighlighted;
	}
	
	public void setStateHighlighted(StyleSNewsState highlighted) {
		this.stateHighlighted = highlighted;
	}
}
