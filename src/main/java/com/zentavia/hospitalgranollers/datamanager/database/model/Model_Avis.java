/*
 * One notice record: fields are filled from JSON by their @SerializedName keys, stored by ORMLite
 * in the "avis" table with idAvis as primary key, and passed between Android components as a
 * Parcel. The no-arg constructor sets placeholder values, and the priority is held as an enum but
 * read and written as its name. The Parcel write and read order must stay identical field for
 * field.
 */
package com.zentavia.hospitalgranollers.datamanager.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "avis")
public class Model_Avis extends HGBasicWSResult implements Parcelable {
    /**
     * Avis
     */

    public enum Prioritat {
        alta,
        baixa
    }

    /**
     * Primary key taken as-is from the JSON rather than generated, so the server's id identifies
     * the row; -1 marks an object not yet filled.
     */
    @SerializedName("idAvis")
    @DatabaseField(id = true, columnName = "idAvis")
    private int idAvis;

    @SerializedName("titol")
    @DatabaseField(columnName = "titol")
    private String titol;

    @SerializedName("servei")
    @DatabaseField(columnName = "servei")
    private String servei;

    @SerializedName("descripcio")
    @DatabaseField(columnName = "descripcio")
    private String descripcio;

    /**
     * The JSON key is "data" while the column is "date", so renaming either annotation changes
     * only that side.
     */
    @SerializedName("data")
    @DatabaseField(columnName = "date")
    public String strDate;

    /**
     * Boxed Boolean, so it can hold null; the parcel code uses writeValue and readValue to keep
     * that null across a round trip.
     */
    @DatabaseField(columnName = "isNew")
    public Boolean isNew;

    @DatabaseField(columnName = "prioritat")
    public Prioritat prioritat;

    @DatabaseField(columnName = "tipus")
    public int tipus;

    @DatabaseField(columnName = "deleted")
    private boolean deleted;

    @DatabaseField(columnName = "avisPrivate")
    private boolean avisPrivate;

    public int getidAvis() {
        return idAvis;
    }
    public String gettitol() {
        return titol;
    }
    public String getservei() {
        return servei;
    }
    public String getdescripcio() {
        return descripcio;
    }
    public void setidAvis(int idAvis) {
        this.idAvis = idAvis;
    }
    public void settitol(String titol) {
        this.titol = titol;
    }
    public void setservei(String servei) {
        this.servei = servei;
    }
    public void setdescripcio(String descripcio) {
        this.descripcio = descripcio;
    }

    public Boolean getNew() {
        return isNew;
    }

    public void setNew(Boolean aNew) {
        isNew = aNew;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    /**
     * Returns the constant's name, e.g. "baixa"; this needs prioritat to be non-null.
     */
    public String getPrioritat() {
        return prioritat.name();
    }

    /**
     * Matches only the exact, case-sensitive names: "alta" or "baixa" set the enum, while any
     * other text, e.g. "ALTA", leaves the current value unchanged. The argument must not be null,
     * as equals is called on it.
     */
    public void setPrioritat(String prioritat) {
        if(prioritat.equals(Prioritat.alta.name()))
            this.prioritat = Prioritat.alta;
        else if(prioritat.equals(Prioritat.baixa.name()))
            this.prioritat = Prioritat.baixa;
    }

    public int getTipus() {
        return tipus;
    }

    public void setTipus(int tipus) {
        this.tipus = tipus;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isAvisPrivate() {
        return avisPrivate;
    }

    public void setAvisPrivate(boolean itsAvisPrivate) {
        this.avisPrivate = itsAvisPrivate;
    }

    /**
     * Placeholder defaults: id and tipus -1, empty strings, marked new, not deleted, not private,
     * and low priority ("baixa").
     */
    public Model_Avis() {
        setidAvis(-1);
        settitol("");
        setservei("");
        setdescripcio("");
        setNew(true);
        setStrDate("");
        setPrioritat(Prioritat.baixa.name());
        setTipus(-1);
        setDeleted(false);
        setAvisPrivate(false);
    }

    /**
     * PARCELABLE
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.idAvis);
        dest.writeString(this.titol);
        dest.writeString(this.servei);
        dest.writeString(this.descripcio);
        dest.writeString(this.strDate);
        // writeValue stores the Boolean with a type tag, so a null isNew is read back as null.
        dest.writeValue(this.isNew);
        // Written as plain string/int so the Parcel constructor can read them back
        dest.writeString(this.prioritat != null ? this.prioritat.name() : null);
        dest.writeInt(this.tipus);
        // Each boolean goes as one byte, 1 for true and 0 for false, and is read back with != 0.
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.avisPrivate ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. This constructor does not run
     * the no-arg defaults, so any field not read stays at its Java default.
     */
    protected Model_Avis(Parcel in) {
        this.idAvis = in.readInt();
        this.titol = in.readString();
        this.servei = in.readString();
        this.descripcio = in.readString();
        this.strDate = in.readString();
        this.isNew = (Boolean) in.readValue(Boolean.class.getClassLoader());
        String prioritatSTR = in.readString();
        // A null or unrecognised name leaves prioritat null on this path, because the "baixa"
        // default from the no-arg constructor is never applied here.
        if(Prioritat.alta.name().equals(prioritatSTR))
            this.prioritat = Prioritat.alta;
        else if(Prioritat.baixa.name().equals(prioritatSTR))
            this.prioritat = Prioritat.baixa;
        this.tipus = in.readInt();
        this.deleted = in.readByte() != 0;
        this.avisPrivate = in.readByte() != 0;
    }

    /**
     * Parcel readers, including createTypedArrayList in the list classes, use this to rebuild each
     * notice.
     */
    public static final Creator<Model_Avis> CREATOR = new Creator<Model_Avis>() {
        @Override
        public Model_Avis createFromParcel(Parcel source) {
            return new Model_Avis(source);
        }

        @Override
        public Model_Avis[] newArray(int size) {
            return new Model_Avis[size];
        }
    };
}
