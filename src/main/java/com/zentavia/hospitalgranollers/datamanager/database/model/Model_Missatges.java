/*
 * A message with a severity, parsed from the "severitat" and "missatge" JSON keys, stored by
 * ORMLite in the "missatge" table, and passed as a Parcel.
 */
package com.zentavia.hospitalgranollers.datamanager.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "missatge")
public class Model_Missatges extends HGBasicWSResult implements Parcelable {

    // Serveix per a poder crear sempre objectes nous quan es fa un INSERT
    @DatabaseField(generatedId = true, columnName = "primary")
    private int primary;

    /**
     * Set to -1 by the no-arg constructor and to 1 by the message constructor.
     */
    @SerializedName("severitat")
    @DatabaseField(columnName = "severitat")
    private int severitat;

    @SerializedName("missatge")
    @DatabaseField(columnName = "missatge")
    private String missatge;

    public int getseveritat() {
        return severitat;
    }

    public String getmissatge() {
        return missatge;
    }

    public void setseveritat(int severitat) {
        this.severitat = severitat;
    }

    public void setmissatge(String missatge) {
        this.missatge = missatge;
    }

    public Model_Missatges() {
        setseveritat(-1);
        setmissatge("");
    }

    /**
     * Builds a message from text alone, with severitat fixed at 1.
     */
    public Model_Missatges(String missatge) {
        setseveritat(1);
        setmissatge(missatge);
    }

    /**
     * PARCELABLE ZONE
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels severitat and then missatge, the same order in which the Parcel constructor
        // reads them back.
        dest.writeInt(this.severitat);
        dest.writeString(this.missatge);
    }

    protected Model_Missatges(Parcel in) {
        this.severitat = in.readInt();
        this.missatge = in.readString();
    }

    public static final Creator<Model_Missatges> CREATOR = new Creator<Model_Missatges>() {
        @Override
        public Model_Missatges createFromParcel(Parcel source) {
            return new Model_Missatges(source);
        }

        @Override
        public Model_Missatges[] newArray(int size) {
            return new Model_Missatges[size];
        }
    };
}
