/*
 * Holds a list of Model_News items that Gson fills from the JSON key "array" of a web-service
 * result, and lets that list travel between Android components as a Parcel. Only the list is
 * written to the parcel, and it is read back through Model_News.CREATOR.
 */
package com.zentavia.hospitalgranollers.datamanager.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_News_Llistat extends HGBasicWSResult implements Parcelable {

    @SerializedName("array")
    private ArrayList<Model_News> array;

    public ArrayList<Model_News> getarray() {
        return array;
    }

    public void setarray(ArrayList<Model_News> array) {
        this.array = array;
    }

    /**
     * Starts with an empty list, so getarray() is non-null until setarray stores null.
     */
    public Model_News_Llistat() {
        setarray(new ArrayList<Model_News>());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.array);
    }

    /**
     * Reads what writeToParcel wrote; a list written as null comes back null, not empty.
     */
    protected Model_News_Llistat(Parcel in) {
        this.array = in.createTypedArrayList(Model_News.CREATOR);
    }

    public static final Parcelable.Creator<Model_News_Llistat> CREATOR = new Parcelable.Creator<Model_News_Llistat>() {
        @Override
        public Model_News_Llistat createFromParcel(Parcel source) {
            return new Model_News_Llistat(source);
        }

        @Override
        public Model_News_Llistat[] newArray(int size) {
            return new Model_News_Llistat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
