/*
 * Carries the result, message and flags of a module configuration, filled by Gson from the keys
 * "result", "strMsg" and "hasCategories", with the other fields matched by their own names. It can
 * be copied through a copy constructor or passed between Android components as a Parcelable. No
 * database mapping is declared here, unlike the entity classes.
 */
package com.alletia.smodnews.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SModNewsConfig implements Parcelable {

    @SerializedName("result")
    public String strResult;
    @SerializedName("strMsg")
    public String strMsg;
    @SerializedName("hasCategories")
    public boolean hasCategories;
    public boolean statsEnabled;
    public int intIdModul;
    public String strTitle;

    /**
     * Replaces a null result with "" and keeps it in the field; getStrMsg does the same, but
     * getStrTitle returns a null title as is.
     */
    public String getStrResult() {
        if (strResult == null) {
            strResult = "";
        }
        return strResult;
    }

    public void setStrResult(String strResult) {
        this.strResult = strResult;
    }

    public String getStrMsg() {
        if (strMsg == null) {
            strMsg = "";
        }
        return strMsg;
    }

    public void setStrMsg(String strMsg) {
        this.strMsg = strMsg;
    }

    public boolean getHasCategories() {
        return hasCategories;
    }

    public void setHasCategories(boolean hasCategories) {
        this.hasCategories = hasCategories;
    }

    public boolean getStatsEnabled() {
        return this.statsEnabled;
    }

    public void setStatsEnabled(boolean statsEnabled) {
        this.statsEnabled = statsEnabled;
    }

    public int getIntIdModul() {
        return this.intIdModul;
    }

    public void setIntIdModul(int intIdModul) {
        this.intIdModul = intIdModul;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    /**
     * Both flags default to true and the strings to "", so a Gson read that omits hasCategories
     * leaves it true.
     */
    public SModNewsConfig() {
        this.strResult = "";
        this.strMsg = "";
        this.hasCategories = true;
        this.statsEnabled = true;
        this.intIdModul = 0;
        this.strTitle = "";
    }

    /**
     * Copies through the getters, so a null result or message in the source becomes "" in both
     * objects, while a null title stays null.
     */
    public SModNewsConfig(SModNewsConfig configModul) {
        this.strResult = configModul.getStrResult();
        this.strMsg = configModul.getStrMsg();
        this.hasCategories = configModul.getHasCategories();
        this.statsEnabled = configModul.getStatsEnabled();
        this.intIdModul = configModul.getIntIdModul();
        this.strTitle = configModul.getStrTitle();
    }

    /**
     * The parameter order puts strTitle before intIdModul, the reverse of the order in which the
     * fields are declared.
     */
    public SModNewsConfig(String strResult, String strMsg, boolean hasCategories, boolean statsEnabled, String strTitle, int intIdModul) {
        this.strResult = strResult;
        this.strMsg = strMsg;
        this.hasCategories = hasCategories;
        this.statsEnabled = statsEnabled;
        this.strTitle = strTitle;
        this.intIdModul = intIdModul;
    }

    /* PARCELABLE INTERFACE  */
    public SModNewsConfig(Parcel in) {
        // Read order string, string, byte, byte, int, string mirrors writeToParcel; each boolean
        // reads back true for any non-zero byte.
        this.strResult = in.readString();
        this.strMsg = in.readString();
        this.hasCategories = in.readByte() != 0;
        this.statsEnabled = in.readByte() != 0;
        this.intIdModul = in.readInt();
        this.strTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.strResult);
        dest.writeString(this.strMsg);
        dest.writeByte((byte) (this.hasCategories ? 1 : 0));
        dest.writeByte((byte) (this.statsEnabled ? 1 : 0));
        dest.writeInt(intIdModul);
        dest.writeString(this.strTitle);
    }

    public static final Parcelable.Creator<SModNewsConfig> CREATOR = new Parcelable.Creator<SModNewsConfig>() {
        public SModNewsConfig createFromParcel(Parcel source) {
            return new SModNewsConfig(source);
        }
        public SModNewsConfig[] newArray(int size) {
            return new SModNewsConfig[size];
        }
    };
}
