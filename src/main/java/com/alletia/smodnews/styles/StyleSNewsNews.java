/*
 * Holds news text styling read from JSON: font family, a minimum font size, body and link font
 * colors, and the bottom bar background color. Each color is kept as a string and has a
 * Context-taking getter that converts it through SUtils.getColor; the context is not used. Keys
 * absent from the JSON keep the initializers below.
 */
package com.alletia.smodnews.styles;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.alletia.sutils.classes.SUtils;

public class StyleSNewsNews {
	@SerializedName("strFontFamily")
    private String strFontFamily = "";
	
	/**
	 * Defaults to 0 when minFontSize is absent; the value is returned unchanged, with no range
	 * check.
	 */
	@SerializedName("minFontSize")
	private float minFontSize = 0; 
	
	@SerializedName("fontColor")
    private String strFontColor = "";
	
	@SerializedName("linkFontColor")
    private String strLinkFontColor = "";
	
	@SerializedName("bottomBarBackgroundColor")
    private String strBottomBarBackgroundColor = "";
	
	public StyleSNewsNews() {
		
	}
	
	public String getStrFontFamily() {
	    // Each string getter here writes an empty string back in place of a JSON null, so the
	    // field stays non-null from then on.
	    if (strFontFamily == null)
	        strFontFamily = "";

		return strFontFamily;
	}
	
	public void setStrFontFamily(String strFontFamily) {
		this.strFontFamily = strFontFamily;
	}
	
	public float getMinFontSize() {
		return minFontSize;
	}
	
	public void setMinFontSize(float minFontSize) {
		this.minFontSize = minFontSize;
	}
	
	public String getStrFontColor() {
	    if (strFontColor == null)
	        strFontColor = "";

		return strFontColor;
	}
	
	public void setStrFontColor(String strFontColor) {
		this.strFontColor = strFontColor;
	}
	
	/**
	 * Reads the field directly rather than through getStrFontColor, so a null that has never gone
	 * through that getter reaches SUtils.getColor as null.
	 */
	public int getFontColor(Context context) {
		return SUtils.getColor(strFontColor);
	}
	
	public String getStrLinkFontColor() {
	    if (strLinkFontColor == null)
            strLinkFontColor = "";

		return strLinkFontColor;
	}
	
	public void setStrLinkFontColor(String strLinkFontColor) {
		this.strLinkFontColor = strLinkFontColor;
	}
	
	public int getLinkFontColor(Context context) {
		return SUtils.getColor(strLinkFontColor);
	}
	
	public String getStrBottomBarBackgroundColor() {
        if (strBottomBarBackgroundColor == null)
            strBottomBarBackgroundColor = "";

		return strBottomBarBackgroundColor;
	}
	
	public void setStrBottomBarBackgroundColor(String strBottomBarColor) {
		this.strBottomBarBackgroundColor = strBottomBarColor;
	}
	
	/**
	 * Same conversion as the other color getters, applied to the value keyed
	 * bottomBarBackgroundColor in the JSON.
	 */
	public int getBottomBarBackgroundColor(Context context) {
		return SUtils.getColor(strBottomBarBackgroundColor);
	}
	
	
}
