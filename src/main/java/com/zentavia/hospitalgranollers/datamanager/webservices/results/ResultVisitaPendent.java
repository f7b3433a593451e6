/*
 * Holds a web-service response that carries one pending visit (Model_Visita_Pendent) under the
 * JSON key "visita", next to the inherited OK/KO status and message. It travels as a Parcelable
 * with only the pending visit written, so after unparcelling res and msg are back to the empty
 * strings that the parent constructor sets.
 */
package com.zentavia.hospitalgranollers.datamanager.webservices.results;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita_Pendent;
import com.google.gson.annotations.SerializedName;

public class ResultVisitaPendent extends HGBasicWSResult implements Parcelable {


    /**
     * visita
     * <p/>
     * visita
     */
    @SerializedName("visita")
    private Model_Visita_Pendent visita;

    /**
     * No args constructor for use in serialization
     */
    public ResultVisitaPendent() {
        // Keeps getVisita non-null until a value is deserialized or set.
        visita = new Model_Visita_Pendent();
    }

    /**
     * @param visita visita
     */
    public ResultVisitaPendent(Model_Visita_Pendent visita) {
        // Null is stored as given.
        this.visita = visita;
    }

    /**
     * visita
     * <p/>
     * visita
     *
     * @return The visita
     */
    public Model_Visita_Pendent getVisita() {
        return visita;
    }

    /**
     * visita
     * <p/>
     * visita
     *
     * @param visita The visita
     */
    public void setVisita(Model_Visita_Pendent visita) {
        this.visita = visita;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added later must be written here in the same order the Parcel constructor
        // reads it.
        dest.writeParcelable(this.visita, flags);
    }

    protected ResultVisitaPendent(Parcel in) {
        // The class loader of Model_Visita_Pendent is needed so the nested object can be rebuilt.
        this.visita = in.readParcelable(Model_Visita_Pendent.class.getClassLoader());
    }

    /**
     * Required static field by which Android recreates instances and arrays from a parcel.
     */
    public static final Creator<ResultVisitaPendent> CREATOR = new Creator<ResultVisitaPendent>() {
        public ResultVisitaPendent createFromParcel(Parcel source) {
            return new ResultVisitaPendent(source);
        }

        public ResultVisitaPendent[] newArray(int size) {
            return new ResultVisitaPendent[size];
        }
    };
}
