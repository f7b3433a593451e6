/*
 * Full content of one news item, parsed from JSON, stored by ORMLite in the "noticies_detall"
 * table keyed by the news id, and passed as a Parcel. It shares the id, title and date fields with
 * Model_News, and holds an HTML body and a URL in place of the thumbnail and description. JSON
 * keys and column names equal the field names.
 */
package com.zentavia.hospitalgranollers.datamanager.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "noticies_detall")
public class Model_News_Detall extends HGBasicWSResult implements Parcelable {

    /**
     * Primary key taken from the JSON rather than generated, so each id maps to one row in this
     * table; -1 is the placeholder.
     */
    @SerializedName("id")
    @DatabaseField(id = true, columnName = "id")
    private int id;

    @SerializedName("strTitle")
    @DatabaseField(columnName = "strTitle")
    private String strTitle;

    @SerializedName("strDate")
    @DatabaseField(columnName = "strDate")
    private String strDate;

    /**
     * Holds the HTML text as a plain string; nothing in this class parses or checks it.
     */
    @SerializedName("strHtmlContent")
    @DatabaseField(columnName = "strHtmlContent")
    private String strHtmlContent;

    @SerializedName("strUrl")
    @DatabaseField(columnName = "strUrl")
    private String strUrl;

    public int getid() {
        return id;
    }
    public String getstrTitle() {
        return strTitle;
    }
    public String getstrDate() {
        return strDate;
    }
    public String getstrHtmlContent() {
        return strHtmlContent;
    }
    public String getstrUrl() {
        return strUrl;
    }

    public void setid(int id) {
        this.id = id;
    }
    public void setstrTitle(String strTitle) { this.strTitle = strTitle; }
    public void setstrDate(String strDate) { this.strDate = strDate; }
    public void setstrHtmlContent(String strHtmlContent) { this.strHtmlContent = strHtmlContent; }
    public void setstrUrl(String strUrl) { this.strUrl = strUrl; }

    /**
     * Placeholder state is id -1 and empty strings.
     */
    public Model_News_Detall() {
        setid(-1);
        setstrTitle("");
        setstrDate("");
        setstrHtmlContent("");
        setstrUrl("");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, strTitle, strDate, strHtmlContent, strUrl, and it must match the Parcel
        // constructor. The four strings are read by position, so a reorder swaps their values
        // without any error.
        dest.writeInt(this.id);
        dest.writeString(this.strTitle);
        dest.writeString(this.strDate);
        dest.writeString(this.strHtmlContent);
        dest.writeString(this.strUrl);
    }

    /**
     * Reads in write order and skips the no-arg defaults, so every value comes from the parcel.
     */
    protected Model_News_Detall(Parcel in) {
        this.id = in.readInt();
        this.strTitle = in.readString();
        this.strDate = in.readString();
        this.strHtmlContent = in.readString();
        this.strUrl = in.readString();
    }

    public static final Creator<Model_News_Detall> CREATOR = new Creator<Model_News_Detall>() {
        @Override
        public Model_News_Detall createFromParcel(Parcel source) {
            return new Model_News_Detall(source);
        }

        @Override
        public Model_News_Detall[] newArray(int size) {
            return new Model_News_Detall[size];
        }
    };
}
