/*
 * Carries two lists from one web-service result: Model_Temps_Espera entries under the JSON key
 * "TempsEspera" and Model_Missatges under "Missatges". Both getters hand out an empty list
 * whenever the field is null, whether it was nulled by a setter or restored as null from a parcel.
 * The parcel holds the two lists in a fixed order, TempsEspera first.
 */
package com.zentavia.hospitalgranollers.datamanager.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_TempsEspera_Llistat extends HGBasicWSResult implements Parcelable {

    @SerializedName("TempsEspera")
    private ArrayList<Model_Temps_Espera> TempsEspera;

    @SerializedName("Missatges")
    private ArrayList<Model_Missatges> Missatges;

    /**
     * Replaces null with a new empty list and keeps it, so later calls return the same instance
     * and items added to it stay.
     */
    public ArrayList<Model_Temps_Espera> getTempsEspera() {
        if (TempsEspera == null) {
            TempsEspera = new ArrayList<>();
        }
        return TempsEspera;
    }

    public ArrayList<Model_Missatges> getMissatges() {
        if (Missatges == null) {
            Missatges = new ArrayList<>();
        }
        return Missatges;
    }

    public void setTempsEspera(ArrayList<Model_Temps_Espera> TempsEspera) {
        this.TempsEspera = TempsEspera;
    }

    public void setMissatges(ArrayList<Model_Missatges> Missatges) {
        this.Missatges = Missatges;
    }

    public Model_TempsEspera_Llistat() {
        setTempsEspera(new ArrayList<Model_Temps_Espera>());
        setMissatges(new ArrayList<Model_Missatges>());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in the Parcel constructor; swapped, each list
        // would be decoded with the other type's CREATOR.
        dest.writeTypedList(this.TempsEspera);
        dest.writeTypedList(this.Missatges);
    }

    /**
     * A list written as null is restored as null here; the lazy getters cover that case.
     */
    protected Model_TempsEspera_Llistat(Parcel in) {
        this.TempsEspera = in.createTypedArrayList(Model_Temps_Espera.CREATOR);
        this.Missatges = in.createTypedArrayList(Model_Missatges.CREATOR);
    }

    public static final Parcelable.Creator<Model_TempsEspera_Llistat> CREATOR = new Parcelable.Creator<Model_TempsEspera_Llistat>() {
        @Override
        public Model_TempsEspera_Llistat createFromParcel(Parcel source) {
            return new Model_TempsEspera_Llistat(source);
        }

        @Override
        public Model_TempsEspera_Llistat[] newArray(int size) {
            return new Model_TempsEspera_Llistat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
