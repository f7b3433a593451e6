/*
 * Wraps the list of Model_Visita items that Gson reads from the JSON key "visites". It parcels the
 * list with writeTypedList and rebuilds it through Model_Visita.CREATOR, so the element type's
 * parcel layout decides how each entry travels.
 */
package com.zentavia.hospitalgranollers.datamanager.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_Visita_Llistat extends HGBasicWSResult implements Parcelable {

    @SerializedName("visites")
    private ArrayList<Model_Visita> visites;

    /**
     * Despite its generic name, returns the visites list itself rather than a copy. The result is
     * null after setarray(null) or after reading a parcel that holds a null list.
     */
    public ArrayList<Model_Visita> getarray() {
        return visites;
    }

    public void setarray(ArrayList<Model_Visita> visites) {
        this.visites = visites;
    }

    /**
     * Starts with an empty, non-null list, so a result without visits can be iterated directly.
     */
    public Model_Visita_Llistat() {
        setarray(new ArrayList<Model_Visita>());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(visites);
    }

    protected Model_Visita_Llistat(Parcel in) {
        this.visites = in.createTypedArrayList(Model_Visita.CREATOR);
    }

    public static final Parcelable.Creator<Model_Visita_Llistat> CREATOR = new Parcelable.Creator<Model_Visita_Llistat>() {
        @Override
        public Model_Visita_Llistat createFromParcel(Parcel source) {
            return new Model_Visita_Llistat(source);
        }

        @Override
        public Model_Visita_Llistat[] newArray(int size) {
            return new Model_Visita_Llistat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
