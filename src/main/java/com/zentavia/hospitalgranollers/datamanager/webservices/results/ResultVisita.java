/*
 * Holds a web-service response that carries one visit (Model_Visita) next to the inherited OK/KO
 * status and message. When it is sent as a Parcelable, only the visit is written; a copy rebuilt
 * from a parcel gets empty res and msg from the parent constructor.
 */
package com.zentavia.hospitalgranollers.datamanager.webservices.results;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita;
import com.google.gson.annotations.SerializedName;

public class ResultVisita extends HGBasicWSResult implements Parcelable {


    /**
     * visita
     * <p/>
     * visita
     */
    @SerializedName("visita")
    private Model_Visita visita;

    /**
     * No args constructor for use in serialization
     */
    public ResultVisita() {
        // Starts with an empty visit, so getVisita returns non-null until another value is
        // deserialized or set.
        visita = new Model_Visita();
    }

    /**
     * @param visita visita
     */
    public ResultVisita(Model_Visita visita) {
        // Stores the argument as given, even null.
        this.visita = visita;
    }

    /**
     * visita
     * <p/>
     * visita
     *
     * @return The visita
     */
    public Model_Visita getVisita() {
        return visita;
    }

    /**
     * visita
     * <p/>
     * visita
     *
     * @param visita The visita
     */
    public void setVisita(Model_Visita visita) {
        this.visita = visita;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor.
        dest.writeParcelable(this.visita, flags);
    }

    protected ResultVisita(Parcel in) {
        // Uses Model_Visita's class loader so the nested parcelable can be found when it is
        // rebuilt.
        this.visita = in.readParcelable(Model_Visita.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and typed arrays.
     */
    public static final Creator<ResultVisita> CREATOR = new Creator<ResultVisita>() {
        public ResultVisita createFromParcel(Parcel source) {
            return new ResultVisita(source);
        }

        public ResultVisita[] newArray(int size) {
            return new ResultVisita[size];
        }
    };
}
