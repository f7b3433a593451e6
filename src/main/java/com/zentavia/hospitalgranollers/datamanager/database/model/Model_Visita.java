/*
 * Represents one visit: its id and date text, a name and a patient name, recall and new flags, the
 * service, instructions, resource and type, and a location with a code, a name, an HTML color and
 * GPS coordinates. The class is an ORMLite row of the table "visita" keyed by idVisita, an element
 * Gson fills inside Model_Visita_Llistat using field names as keys, and a Parcelable whose layout
 * writeToParcel and the private Parcel constructor fix between them. Besides the plain accessors,
 * it derives a color int and a LatLng position.
 */
package com.zentavia.hospitalgranollers.datamanager.database.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.google.android.gms.maps.model.LatLng;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "visita")
public class Model_Visita extends HGBasicWSResult implements Parcelable {

    /**
     * Primary key taken as given from the visit id; unlike Model_Temps_Espera, no key is derived
     * from other fields.
     */
    @DatabaseField(columnName = "idVisita", id = true)
    private int idVisita;

    @DatabaseField(columnName = "data")
    private String data;

    @DatabaseField(columnName = "nom")
    private String nom;

    @DatabaseField(columnName = "nomPacient")
    private String nomPacient;

    @DatabaseField(columnName = "recitat")
    private boolean recitat;

    @DatabaseField(columnName = "idServei")
    private int idServei;

    @DatabaseField(columnName = "servei")
    private String servei;

    @DatabaseField(columnName = "instruccions")
    private String instruccions;

    @DatabaseField(columnName = "recurs")
    private String recurs;

    @DatabaseField(columnName = "tipus")
    private String tipus;

    @DatabaseField(columnName = "nova")
    private boolean nova;

    @DatabaseField(columnName = "codiUbicacio")
    private String codiUbicacio;

    @DatabaseField(columnName = "nomUbicacio")
    private String nomUbicacio;

    @DatabaseField(columnName = "htmlColorUbicacio")
    private String htmlColorUbicacio;

    @DatabaseField(columnName = "gpsLat")
    private double gpsLat;

    @DatabaseField(columnName = "gpsLong")
    private double gpsLong;

    public int getidVisita() {
        return idVisita;
    }

    public String getdata() {
        return data;
    }

    public String getnom() {
        return nom;
    }

    public String getnomPacient() {
        return nomPacient;
    }

    public boolean getrecitat() {
        return recitat;
    }

    public String getInstruccions() {
        return instruccions;
    }

    public void setidVisita(int idVisita) {
        this.idVisita = idVisita;
    }

    public void setdata(String data) {
        this.data = data;
    }

    public void setnom(String nom) {
        this.nom = nom;
    }

    public void setnomPacient(String nomPacient) {
        this.nomPacient = nomPacient;
    }

    public void setrecitat(boolean recitat) {
        this.recitat = recitat;
    }

    public void setInstruccions(String instruccions) {
        this.instruccions = instruccions;
    }

    public int getIdServei() {
        return idServei;
    }

    public void setIdServei(int idServei) {
        this.idServei = idServei;
    }

    public String getServei() {
        return servei;
    }

    public void setServei(String servei) {
        this.servei = servei;
    }

    public String getRecurs() {
        return recurs;
    }

    public void setRecurs(String recurs) {
        this.recurs = recurs;
    }

    public String getTipus() {
        return tipus;
    }

    public void setTipus(String tipus) {
        this.tipus = tipus;
    }

    public boolean isNova() {
        return nova;
    }

    public void setNova(boolean nova) {
        this.nova = nova;
    }

    public String getCodiUbicacio() {
        return codiUbicacio;
    }

    public void setCodiUbicacio(String codiUbicacio) {
        this.codiUbicacio = codiUbicacio;
    }

    public String getNomUbicacio() {
        return nomUbicacio;
    }

    public void setNomUbicacio(String nomUbicacio) {
        this.nomUbicacio = nomUbicacio;
    }

    public String getHtmlColorUbicacio() {
        return htmlColorUbicacio;
    }

    /**
     * Adds the "#" that htmlColorUbicacio lacks before parsing. For example, "00AA55" becomes
     * 0xFF00AA55 with full alpha, and an eight-digit value keeps its own alpha byte. Text that
     * Color.parseColor can't read makes it throw IllegalArgumentException.
     */
    public int getColorUbicacio() {
        return Color.parseColor("#" + htmlColorUbicacio);
    }

    public void setHtmlColorUbicacio(String htmlColorUbicacio) {
        this.htmlColorUbicacio = htmlColorUbicacio;
    }

    public double getGpsLat() {
        return gpsLat;
    }

    public void setGpsLat(double gpsLat) {
        this.gpsLat = gpsLat;
    }

    public double getGpsLong() {
        return gpsLong;
    }

    public void setGpsLong(double gpsLong) {
        this.gpsLong = gpsLong;
    }

    /**
     * ORMLite and Gson need this constructor to build instances. It sets ids to -1, strings to
     * empty, flags to false and coordinates to 0, so no field is null until a setter or
     * deserializer stores null.
     */
    public Model_Visita() {
        setidVisita(-1);
        setdata("");
        setnom("");
        setnomPacient("");
        setrecitat(false);
        setIdServei(-1);
        setServei("");
        setInstruccions("");
        setRecurs("");
        setTipus("");
        setNova(false);
        setCodiUbicacio("");
        setNomUbicacio("");
        setHtmlColorUbicacio("");
        setGpsLat(0);
        setGpsLong(0);
    }

    /**
     * Assigns each argument as it comes, nulls included, without the defaults of the no-argument
     * constructor. The parameters follow the same order as the parcel layout; two booleans and
     * many Strings sit side by side, so misplaced arguments still compile.
     */
    public Model_Visita(int idVisita, String data, String nom, String nomPacient, boolean recitat, int idServei, String servei, String instruccions, String recurs, String tipus,  boolean nova, String codiUbicacio, String nomUbicacio, String htmlColorUbicacio, double gpsLat, double gpsLong) {
        this.idVisita = idVisita;
        this.data = data;
        this.nom = nom;
        this.nomPacient = nomPacient;
        this.recitat = recitat;
        this.idServei = idServei;
        this.servei = servei;
        this.instruccions = instruccions;
        this.recurs = recurs;
        this.tipus = tipus;
        this.nova = nova;
        this.codiUbicacio = codiUbicacio;
        this.nomUbicacio = nomUbicacio;
        this.htmlColorUbicacio = htmlColorUbicacio;
        this.gpsLat = gpsLat;
        this.gpsLong = gpsLong;
    }

    /**
     * The layout is one int, three strings, a byte, an int, four strings, a byte, three strings
     * and two doubles. The Parcel constructor reads exactly this sequence, so any field added,
     * removed or moved must change in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.idVisita);
        dest.writeString(this.data);
        dest.writeString(this.nom);
        dest.writeString(this.nomPacient);
        // Booleans go out as one byte, 1 for true; on reading, any non-zero byte counts as true.
        dest.writeByte(this.recitat ? (byte) 1 : (byte) 0);
        dest.writeInt(this.idServei);
        dest.writeString(this.servei);
        dest.writeString(this.instruccions);
        dest.writeString(this.recurs);
        dest.writeString(this.tipus);
        dest.writeByte(this.nova ? (byte) 1 : (byte) 0);
        dest.writeString(this.codiUbicacio);
        dest.writeString(this.nomUbicacio);
        dest.writeString(this.htmlColorUbicacio);
        dest.writeDouble(this.gpsLat);
        dest.writeDouble(this.gpsLong);
    }

    /**
     * Private, so parcels become objects only through CREATOR.
     */
    private Model_Visita(Parcel in) {
        this.idVisita = in.readInt();
        this.data = in.readString();
        this.nom = in.readString();
        this.nomPacient = in.readString();
        this.recitat = in.readByte() != 0;
        this.idServei = in.readInt();
        this.servei = in.readString();
        this.instruccions = in.readString();
        this.recurs = in.readString();
        this.tipus = in.readString();
        this.nova = in.readByte() != 0;
        this.codiUbicacio = in.readString();
        this.nomUbicacio = in.readString();
        this.htmlColorUbicacio = in.readString();
        this.gpsLat = in.readDouble();
        this.gpsLong = in.readDouble();
    }

    public static final Creator<Model_Visita> CREATOR = new Creator<Model_Visita>() {
        @Override
        public Model_Visita createFromParcel(Parcel source) {
            return new Model_Visita(source);
        }

        @Override
        public Model_Visita[] newArray(int size) {
            return new Model_Visita[size];
        }
    };

    /**
     * Lists every field; null strings print as "null", and the three location strings appear
     * without the quotes the other strings get.
     */
    @Override
    public String toString() {
        return "Model_Visita{" +
                "idVisita=" + idVisita +
                ", data='" + data + '\'' +
                ", nom='" + nom + '\'' +
                ", nomPacient='" + nomPacient + '\'' +
                ", recitat=" + recitat +
                ", idServei=" + idServei +
                ", servei='" + servei + '\'' +
                ", instruccions='" + instruccions + '\'' +
                ", recurs='" + recurs + '\'' +
                ", tipus='" + tipus + '\'' +
                ", nova=" + nova +
                ", codiUbicacio=" + codiUbicacio +
                ", nomUbicacio=" + nomUbicacio +
                ", htmlColorUbicacio=" + htmlColorUbicacio +
                ", gpsLat=" + gpsLat +
                ", gpsLong=" + gpsLong +
                '}';
    }

    /**
     * Builds a new LatLng on each call from the stored coordinates; a visit whose coordinates were
     * never set maps to 0,0.
     */
    public LatLng getLocation() {
        return new LatLng(gpsLat, gpsLong);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
