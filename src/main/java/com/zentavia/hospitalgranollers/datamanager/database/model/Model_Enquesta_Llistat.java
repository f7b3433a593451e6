/*
 * A list of Model_Enquesta read from the "enquestes" JSON key on HGBasicWSResult and passed as a
 * Parcel, with each element parcelled by Model_Enquesta's own code.
 */
package com.zentavia.hospitalgranollers.datamanager.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_Enquesta_Llistat extends HGBasicWSResult implements Parcelable {
    @SerializedName("enquestes")
    private ArrayList<Model_Enquesta> enquestes = new ArrayList<>();

    public Model_Enquesta_Llistat() {
        setEnquestes(new ArrayList<Model_Enquesta>());
    }

    public ArrayList<Model_Enquesta> getEnquestes() {
        return enquestes;
    }

    /**
     * Copies the given items into the held list instead of keeping the caller's list, so later
     * changes to the argument do not show here. A null argument makes addAll throw
     * NullPointerException.
     */
    public void setEnquestes(ArrayList<Model_Enquesta> enquestes) {
        this.enquestes.clear();
        this.enquestes.addAll(enquestes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.enquestes);
    }

    /**
     * Replaces the initialised list with one built element by element through
     * Model_Enquesta.CREATOR.
     */
    protected Model_Enquesta_Llistat(Parcel in) {
        this.enquestes = in.createTypedArrayList(Model_Enquesta.CREATOR);
    }

    public static final Parcelable.Creator<Model_Enquesta_Llistat> CREATOR = new Parcelable.Creator<Model_Enquesta_Llistat>() {
        @Override
        public Model_Enquesta_Llistat createFromParcel(Parcel source) {
            return new Model_Enquesta_Llistat(source);
        }

        @Override
        public Model_Enquesta_Llistat[] newArray(int size) {
            return new Model_Enquesta_Llistat[size];
        }
    };
}
