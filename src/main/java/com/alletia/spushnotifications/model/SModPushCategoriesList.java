/*
 * Holds a category list as returned by the web service, with Gson filling total from "total" and
 * the list from "array". It can be passed between Android components as a Parcelable. The list is
 * written with writeList and rebuilt with readList using the category class loader.
 */
package com.alletia.spushnotifications.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alletia.spushnotifications.datamanager.webservices.results.base.BasicResult;

import java.util.ArrayList;
import java.util.List;

public class SModPushCategoriesList extends BasicResult implements Parcelable {

    @SerializedName("total")
    private int total;
    @SerializedName(value = "array")
    public List<SModPushCategory> array;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SModPushCategory> getArray() {
        return array;
    }

    public void setArray(List<SModPushCategory> array) {
        this.array = array;
    }

    /**
     * total starts at -1, so a result whose JSON has no "total" keeps -1 rather than 0, which
     * tells an unset count apart from an empty list.
     */
    public SModPushCategoriesList() {
        this.total = -1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        // The parcel order, count first and then the list, must match the private Parcel
        // constructor below or values are read into the wrong fields.
        dest.writeList(this.array);
    }

    private SModPushCategoriesList(Parcel in) {
        this.total = in.readInt();
        // A fresh list is created before readList fills it, so array is never null after
        // unparcelling even when it was null on the sending side.
        this.array = new ArrayList<SModPushCategory>();
        in.readList(this.array,
                SModPushCategory.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SModPushCategoriesList> CREATOR = new Parcelable.Creator<SModPushCategoriesList>() {
        public SModPushCategoriesList createFromParcel(Parcel source) {
            return new SModPushCategoriesList(source);
        }

        public SModPushCategoriesList[] newArray(int size) {
            return new SModPushCategoriesList[size];
        }
    };
}
