/*
 * App-side list of Model_Avis read from the "avisos" JSON key on HGBasicWSResult, and the type
 * that ModelAvisLlistat.convert() produces. Only the list goes into the parcel.
 */
package com.zentavia.hospitalgranollers.datamanager.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_Avis_Llistat extends HGBasicWSResult implements Parcelable {

    /**
     * AvisLlistat
     */
    @SerializedName("avisos")
    private ArrayList<Model_Avis> avisos;

    public ArrayList<Model_Avis> getavisos() {
        return avisos;
    }
    public void setavisos(ArrayList<Model_Avis> avisos) {
        this.avisos = avisos;
    }

    /**
     * Starts with an empty list so callers get a list before any data is set.
     */
    public Model_Avis_Llistat() {
        setavisos(new ArrayList<Model_Avis>());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each element through Model_Avis.writeToParcel, and the Parcel
        // constructor reads them back with Model_Avis.CREATOR in the same order.
        dest.writeTypedList(this.avisos);
    }

    protected Model_Avis_Llistat(Parcel in) {
        this.avisos = in.createTypedArrayList(Model_Avis.CREATOR);
    }

    public static final Parcelable.Creator<Model_Avis_Llistat> CREATOR = new Parcelable.Creator<Model_Avis_Llistat>() {
        @Override
        public Model_Avis_Llistat createFromParcel(Parcel source) {
            return new Model_Avis_Llistat(source);
        }

        @Override
        public Model_Avis_Llistat[] newArray(int size) {
            return new Model_Avis_Llistat[size];
        }
    };
}
