/*
 * A survey record stored by ORMLite in the "Enquesta" table with a database-generated key, and
 * passed between Android components as a Parcel. Code can build one with placeholder values or
 * from every data field; a third constructor rebuilds it from a Parcel in write order. toString
 * prints the data fields but not the key.
 */
package com.zentavia.hospitalgranollers.datamanager.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Enquesta")
public class Model_Enquesta extends HGBasicWSResult implements Parcelable {

    /**
     * Row key assigned by the database on insert. Nothing in this class sets it, and it is left
     * out of both the parcel and toString.
     */
    @DatabaseField(generatedId = true, columnName = "identifier")
    private int identifier;

    @DatabaseField(columnName = "idVincle")
    private int idVincle;

    @DatabaseField(columnName = "nom")
    private String nom;

    @DatabaseField(columnName = "descripcio")
    private String descripcio;

    @DatabaseField(columnName = "url")
    private String url;

    @DatabaseField(columnName = "pacient")
    private String pacient;

    /**
     * Stored as a boolean column and parcelled as one byte.
     */
    @DatabaseField(columnName = "relacionat")
    private boolean relacionat;

    @DatabaseField(columnName = "guia")
    private String guia;

    public int getIdVincle() {
        return idVincle;
    }

    public void setIdVincle(int idVincle) {
        this.idVincle = idVincle;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getDescripcio() {
        return descripcio;
    }

    public void setDescripcio(String descripcio) {
        this.descripcio = descripcio;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPacient() {
        return pacient;
    }

    public void setPacient(String pacient) {
        this.pacient = pacient;
    }

    public boolean isRelacionat() {
        return relacionat;
    }

    public void setRelacionat(boolean relacionat) {
        this.relacionat = relacionat;
    }

    public String getGuia() {
        return guia;
    }

    public void setGuia(String guia) {
        this.guia = guia;
    }

    /**
     * Defaults: idVincle -1, relacionat false, and empty strings for the text fields, so on a
     * fresh object the getters return "" rather than null.
     */
    public Model_Enquesta() {
        setIdVincle(-1);
        setNom("");
        setDescripcio("");
        setUrl("");
        setPacient("");
        setRelacionat(false);
        setGuia("");
    }

    /**
     * Assigns every argument as given, with no checks, so null strings stay null. identifier stays
     * 0 until the database assigns it.
     */
    public Model_Enquesta(int idVincle, String nom, String descripcio, String url, String pacient, boolean relacionat, String guia) {
        this.idVincle = idVincle;
        this.nom = nom;
        this.descripcio = descripcio;
        this.url = url;
        this.pacient = pacient;
        this.relacionat = relacionat;
        this.guia = guia;
    }

    /**
     * Parcelable
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is idVincle, nom, descripcio, url, pacient, relacionat, guia, and it must
        // match the Parcel constructor exactly.
        dest.writeInt(this.idVincle);
        dest.writeString(this.nom);
        dest.writeString(this.descripcio);
        dest.writeString(this.url);
        dest.writeString(this.pacient);
        // relacionat goes as one byte, 1 or 0, and is read back with != 0.
        dest.writeByte(this.relacionat ? (byte) 1 : (byte) 0);
        dest.writeString(this.guia);
    }

    /**
     * Does not call the no-arg constructor, so any field not read here keeps its Java default.
     */
    protected Model_Enquesta(Parcel in) {
        this.idVincle = in.readInt();
        this.nom = in.readString();
        this.descripcio = in.readString();
        this.url = in.readString();
        this.pacient = in.readString();
        this.relacionat = in.readByte() != 0;
        this.guia = in.readString();
    }

    public static final Creator<Model_Enquesta> CREATOR = new Creator<Model_Enquesta>() {
        @Override
        public Model_Enquesta createFromParcel(Parcel source) {
            return new Model_Enquesta(source);
        }

        @Override
        public Model_Enquesta[] newArray(int size) {
            return new Model_Enquesta[size];
        }
    };

    /**
     * For a fresh no-arg instance this prints idVincle=-1, empty quoted strings, relacionat=false,
     * and then "guia=" with nothing after it.
     */
    @Override
    public String toString() {
        return "Model_Enquesta{" +
                "idVincle=" + idVincle +
                ", nom='" + nom + '\'' +
                ", descripcio='" + descripcio + '\'' +
                ", url='" + url + '\'' +
                ", pacient='" + pacient + '\'' +
                ", relacionat=" + relacionat +
                ", guia=" + guia +
                '}';
    }
}
