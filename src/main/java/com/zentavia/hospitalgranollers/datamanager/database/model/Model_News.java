/*
 * A news list item parsed from JSON, stored by ORMLite in the "noticies" table keyed by its server
 * id, and passed as a Parcel. Each field's JSON key and column name equal the field name. The
 * no-arg constructor fills placeholders before any data arrives.
 */
package com.zentavia.hospitalgranollers.datamanager.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "noticies")
public class Model_News extends HGBasicWSResult implements Parcelable {

    /**
     * Primary key taken from the JSON rather than generated, so one row holds each news id; -1 is
     * the placeholder before data is set.
     */
    @SerializedName("id")
    @DatabaseField(id = true, columnName = "id")
    private int id;

    @SerializedName("strUrlThumb")
    @DatabaseField(columnName = "strUrlThumb")
    private String strUrlThumb;

    @SerializedName("strTitle")
    @DatabaseField(columnName = "strTitle")
    private String strTitle;

    @SerializedName("strDesc")
    @DatabaseField(columnName = "strDesc")
    private String strDesc;

    @SerializedName("strDate")
    @DatabaseField(columnName = "strDate")
    private String strDate;

    public int getid() {
        return id;
    }
    public String getstrUrlThumb() {
        return strUrlThumb;
    }
    public String getstrTitle() {
        return strTitle;
    }
    public String getstrDesc() {
        return strDesc;
    }
    public String getstrDate() {
        return strDate;
    }
    public void setid(int id) {
        this.id = id;
    }
    public void setstrUrlThumb(String strUrlThumb) { this.strUrlThumb = strUrlThumb; }
    public void setstrTitle(String strTitle) { this.strTitle = strTitle; }
    public void setstrDesc(String strDesc) { this.strDesc = strDesc; }
    public void setstrDate(String strDate) { this.strDate = strDate; }

    /**
     * Placeholder state is id -1 and empty strings, so on a fresh object the getters return ""
     * rather than null.
     */
    public Model_News() {
        setid(-1);
        setstrUrlThumb("");
        setstrTitle("");
        setstrDesc("");
        setstrDate("");
    }

    /**
     * PARCELABLE ZONE
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, strUrlThumb, strTitle, strDesc, strDate, and it must match the Parcel
        // constructor. Swapping two strings would silently exchange their values, since both are
        // read as strings.
        dest.writeInt(this.id);
        dest.writeString(this.strUrlThumb);
        dest.writeString(this.strTitle);
        dest.writeString(this.strDesc);
        dest.writeString(this.strDate);
    }

    /**
     * Does not run the no-arg constructor, so the placeholders are not applied here.
     */
    protected Model_News(Parcel in) {
        this.id = in.readInt();
        this.strUrlThumb = in.readString();
        this.strTitle = in.readString();
        this.strDesc = in.readString();
        this.strDate = in.readString();
    }

    /**
     * Parcel readers use this to rebuild a news item and to size typed arrays.
     */
    public static final Creator<Model_News> CREATOR = new Creator<Model_News>() {
        @Override
        public Model_News createFromParcel(Parcel source) {
            return new Model_News(source);
        }

        @Override
        public Model_News[] newArray(int size) {
            return new Model_News[size];
        }
    };
}
