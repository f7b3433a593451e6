/*
 * Holds a web-service response that carries one survey (Model_Enquesta) next to the OK/KO status
 * and message inherited from HGBasicWSResult. It is Parcelable, but only the survey goes into the
 * parcel; a copy rebuilt from a parcel runs the parent constructor, so its res and msg start as
 * empty strings.
 */
package com.zentavia.hospitalgranollers.datamanager.webservices.results;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Enquesta;
import com.google.gson.annotations.SerializedName;

public class ResultEnquesta extends HGBasicWSResult implements Parcelable {

    /**
     * enquesta
     * <p/>
     * enquesta
     */
    @SerializedName("enquesta")
    private Model_Enquesta enquesta;

    /**
     * No args constructor for use in serialization
     */
    public ResultEnquesta() {
        // Gives a non-null survey until one is deserialized or set.
        enquesta = new Model_Enquesta();
    }

    /**
     * @param enquesta enquesta
     */
    public ResultEnquesta(Model_Enquesta enquesta) {
        // Stores the argument as given, null included.
        this.enquesta = enquesta;
    }

    /**
     * enquesta
     * <p/>
     * enquesta
     *
     * @return The enquesta
     */
    public Model_Enquesta getEnquesta() {
        return enquesta;
    }

    /**
     * enquesta
     * <p/>
     * enquesta
     *
     * @param enquesta The enquesta
     */
    public void setEnquesta(Model_Enquesta enquesta) {
        this.enquesta = enquesta;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in the Parcel constructor in the same order.
        dest.writeParcelable(this.enquesta, flags);
    }

    protected ResultEnquesta(Parcel in) {
        // Passing Model_Enquesta's class loader lets the parcel find the class when it rebuilds
        // the nested survey.
        this.enquesta = in.readParcelable(Model_Enquesta.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR field when it rebuilds instances from a parcel.
     */
    public static final Creator<ResultEnquesta> CREATOR = new Creator<ResultEnquesta>() {
        public ResultEnquesta createFromParcel(Parcel source) {
            return new ResultEnquesta(source);
        }

        public ResultEnquesta[] newArray(int size) {
            return new ResultEnquesta[size];
        }
    };
}
