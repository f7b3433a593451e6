/*
 * Wraps the list of Model_Visita_Pendent records that the web service sends under the JSON key
 * visites, and passes it through a Parcel as a typed list in which each element uses its own
 * writeToParcel and CREATOR.
 */
package com.zentavia.hospitalgranollers.datamanager.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_Visita_Pendents_Llistat extends HGBasicWSResult
        implements Parcelable
{
    @SerializedName("visites")
    private ArrayList<Model_Visita_Pendent> visites;


    //region Getters i Setters


    public ArrayList<Model_Visita_Pendent> getArray() {
        // The field can become null through setArray(null), a JSON null or a parcelled null list.
        // Replacing it here with an empty list, and keeping that list, means callers never receive
        // null and later additions stay in this object.
        if(this.visites == null)
            this.visites = new ArrayList<>();
        return visites;
    }

    public void setArray(ArrayList<Model_Visita_Pendent> visites) {
        this.visites = visites;
    }

    //endregion
    //region Constructors
    public Model_Visita_Pendents_Llistat()
    {
        setArray(new ArrayList<Model_Visita_Pendent>());
    }
    //endregion

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList marks a null list specially, and createTypedArrayList below returns null
        // for that mark; getArray then swaps it for an empty list.
        dest.writeTypedList(this.visites);
    }

    private Model_Visita_Pendents_Llistat(Parcel in) {
        this.visites = in.createTypedArrayList(Model_Visita_Pendent.CREATOR);
    }

    public static final Creator<Model_Visita_Pendents_Llistat> CREATOR = new Creator<Model_Visita_Pendents_Llistat>() {
        @Override
        public Model_Visita_Pendents_Llistat createFromParcel(Parcel source) {
            return new Model_Visita_Pendents_Llistat(source);
        }

        @Override
        public Model_Visita_Pendents_Llistat[] newArray(int size) {
            return new Model_Visita_Pendents_Llistat[size];
        }
    };

    //endregion
}
