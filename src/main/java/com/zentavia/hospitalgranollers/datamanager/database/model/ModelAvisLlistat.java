/*
 * Holds a list of Model_Avis parsed from the "avisos" JSON key on top of the library's
 * BasicWSResult, and convert() turns it into the app-side Model_Avis_Llistat. Parcelling carries
 * just the list, with each element written and rebuilt through Model_Avis's own parcel code.
 */
package com.zentavia.hospitalgranollers.datamanager.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alletia.sdatamanager.datamanager.results.BasicWSResult;

import java.util.ArrayList;

public class ModelAvisLlistat extends BasicWSResult implements Parcelable {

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
     * Starts with an empty list so getavisos() returns a list even before any JSON fills it.
     */
    public ModelAvisLlistat() {
        setavisos(new ArrayList<Model_Avis>());
    }

    /**
     * Copies the list reference, result code, message and source into a new Model_Avis_Llistat;
     * both objects then share one ArrayList, so a change made through either is seen by both.
     */
    public Model_Avis_Llistat convert(){
        Model_Avis_Llistat avisos = new Model_Avis_Llistat();
        avisos.setavisos(this.avisos);
        avisos.setRes(this.getRes());
        avisos.setMsg(getStrMsg());
        avisos.setIntSource(this.getIntSource());
        return avisos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.avisos);
    }

    protected ModelAvisLlistat(Parcel in) {
        this.avisos = in.createTypedArrayList(Model_Avis.CREATOR);
    }

    public static final Parcelable.Creator<ModelAvisLlistat> CREATOR = new Parcelable.Creator<ModelAvisLlistat>() {
        @Override
        public ModelAvisLlistat createFromParcel(Parcel source) {
            return new ModelAvisLlistat(source);
        }

        @Override
        public ModelAvisLlistat[] newArray(int size) {
            return new ModelAvisLlistat[size];
        }
    };
}
