/*
 * Holds HUD styling read from JSON: background, font and loading colors as strings, plus a font
 * size and family. Each color has a string getter and a Context-taking getter that converts the
 * stored string through SUtils.getColor, without using the context.
 */
package com.alletia.smodnews.styles;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.alletia.sutils.classes.SUtils;

public class StyleSNewsHud {
	@SerializedName("backgroundColor")
    private String strBackgroundColor = "";
	
	@SerializedName("fontColor")
    private String strFontColor = "";
	
	/**
	 * Stays 0 when the JSON omits fontSize.
	 */
	@SerializedName("fontSize")
    private float fontSize = 0;
	
	@SerializedName("strFontFamily")
	private String strFontFamily = "";
	
	@SerializedName("loadingColor")
	private String strLoadingColor = "";
	
	public StyleSNewsHud() {
		
	}
	
	public String getStrBackgroundColor() {
	    // Only this string getter swaps a JSON null for an empty string; the others return the
	    // field as stored.
	    if (strBackgroundColor == null)
	        strBackgroundColor = "";

		return strBackgroundColor;
	}
	
	public void setStrBackgroundColor(String strBackgroundColor) {
		this.strBackgroundColor = strBackgroundColor;
	}
	
	public int getBackgroundColor(Context context) {
		return SUtils.getColor(strBackgroundColor);
	}
	
	public String getStrFontColor() {
		return strFontColor;
	}
	
	public void setStrFontColor(String strFontColor) {
		this.strFontColor = strFontColor;
	}
	
	public int getFontColor(Context context) {
		return SUtils.getColor(strFontColor);
	}
	
	public float getFontSize() {
		return fontSize;
	}
	
	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}
	
	public String getStrFontFamily() {
		return strFontFamily;
	}
	
	public void setStrFontFamily(String strFontFamily) {
		this.strFontFamily = strFontFamily;
	}
	
	public String getStrLoadingColor() {
		return strLoadingColor;
	}
	
	public void setStrLoadingColor(String strLoadingColor) {
		this.strLoadingColor = strLoadingColor;
	}
	
	/**
	 * Reads the field directly, so whatever was parsed or set, including null, goes to
	 * SUtils.getColor.
	 */
	public int getLoadingColor(Context context) {
		return SUtils.getColor(strLoadingColor);
	}

}
