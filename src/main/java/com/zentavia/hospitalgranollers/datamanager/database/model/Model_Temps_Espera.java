/*
 * Describes one waiting-time entry: a service and a level, the waiting-time text, a closed flag
 * with its reason, a patient count, and the centre with its color and GPS position. The same
 * object is a row of the ORMLite table "temps_espera", an element Gson fills inside
 * Model_TempsEspera_Llistat using field names as JSON keys, and a Parcelable. Its primary key is
 * derived by generateIdentifier from idServei and nivell, so that call must follow any change to
 * either.
 */
package com.zentavia.hospitalgranollers.datamanager.database.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.google.android.gms.maps.model.LatLng;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "temps_espera")
public class Model_Temps_Espera extends HGBasicWSResult  implements Parcelable {
    /**
     * Primary key; the idServei and nivell setters don't refresh it, so it holds whatever
     * generateIdentifier last computed or setIdentifier stored.
     */
    @DatabaseField(columnName = "identifier", id = true)
    private int identifier;

    @DatabaseField(columnName = "idServei")
    private int idServei;

    @DatabaseField(columnName = "nivell")
    private int nivell;

    @DatabaseField(columnName = "servei")
    private String servei;

    @DatabaseField(columnName = "descripcio")
    private String descripcio;

    @DatabaseField(columnName = "temps")
    private String temps;

    @DatabaseField(columnName = "tancat")
    private boolean tancat;

    @DatabaseField(columnName = "motiu")
    private String motiu;

    @DatabaseField(columnName = "pacients")
    private int pacients;

    @DatabaseField(columnName = "centre")
    private String centre;

    @DatabaseField(columnName = "nomCentre")
    private String nomCentre;

    @DatabaseField(columnName = "colorCentre")
    private String colorCentre;

    @DatabaseField(columnName = "gpsLat")
    private double gpsLat;

    @DatabaseField(columnName = "gpsLong")
    private double gpsLong;

    /**
     * Packs both values as idServei*10 + nivell: service 42 at level 3 gives 423. Keys stay
     * distinct only while nivell is within 0 to 9; service 4 at level 13 and service 5 at level 3
     * both give 53.
     */
    public void generateIdentifier() {
        identifier = (idServei * 10) + nivell;
    }

    public int getIdentifier() {
        return identifier;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public int getidServei() {
        return idServei;
    }

    public int getnivell() {
        return nivell;
    }

    public String getservei() {
        return servei;
    }

    public String getdescripcio() {
        return descripcio;
    }

    public String gettemps() {
        return temps;
    }

    public boolean gettancat() {
        return tancat;
    }

    public String getmotiu() {
        return motiu;
    }

    public void setidServei(int idServei) {
        this.idServei = idServei;
    }

    public void setnivell(int nivell) {
        this.nivell = nivell;
    }

    public void setservei(String servei) {
        this.servei = servei;
    }

    public void setdescripcio(String descripcio) {
        this.descripcio = descripcio;
    }

    public void settemps(String temps) {
        this.temps = temps;
    }

    public void settancat(boolean tancat) {
        this.tancat = tancat;
    }

    public void setmotiu(String motiu) {
        this.motiu = motiu;
    }

    public int getPacients() {
        return pacients;
    }

    public void setPacients(int pacients) {
        this.pacients = pacients;
    }

    public String getCentre() {
        return centre;
    }

    public void setCentre(String centre) {
        this.centre = centre;
    }

    public String getNomCentre() {
        return nomCentre;
    }

    public void setNomCentre(String nomCentre) {
        this.nomCentre = nomCentre;
    }

    public String getColorCentre() {
        return colorCentre;
    }

    /**
     * Prepends "#" because colorCentre holds bare hex digits. For example, "FF0000" becomes
     * #FF0000, which is opaque red (0xFFFF0000). Color.parseColor throws IllegalArgumentException
     * for text it cannot parse.
     */
    public int getIntColorCentre() {
        return Color.parseColor("#" + colorCentre);
    }

    public void setColorCentre(String colorCentre) {
        this.colorCentre = colorCentre;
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
     * No-argument constructor, which ORMLite and Gson use to create instances before filling their
     * fields; -1 marks unset ids and counts. generateIdentifier runs last so it sees both values
     * already set, giving -1*10 + -1 = -11.
     */
    public Model_Temps_Espera() {
        setidServei(-1);
        setnivell(-1);
        setservei("");
        setdescripcio("");
        settemps("");
        settancat(false);
        setmotiu("");
        setPacients(-1);
        setCentre("");
        setNomCentre("");
        setColorCentre("");
        setGpsLat(0);
        setGpsLong(0);
        generateIdentifier();
    }

    /**
     * This sequence is the wire format. The Parcel constructor must read the same types in the
     * same order, with identifier in its slot after motiu. Any added field goes at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.idServei);
        dest.writeInt(this.nivell);
        dest.writeString(this.servei);
        dest.writeString(this.descripcio);
        dest.writeString(this.temps);
        // tancat travels as a single byte, 1 or 0; on reading, any non-zero byte means true.
        dest.writeByte(this.tancat ? (byte) 1 : (byte) 0);
        dest.writeString(this.motiu);
        dest.writeInt(this.identifier);
        dest.writeInt(this.pacients);
        dest.writeString(this.centre);
        dest.writeString(this.nomCentre);
        dest.writeString(this.colorCentre);
        dest.writeDouble(this.gpsLat);
        dest.writeDouble(this.gpsLong);
    }

    /**
     * Restores identifier from the parcel instead of recomputing it, so a key stored through
     * setIdentifier survives the round trip.
     */
    protected Model_Temps_Espera(Parcel in) {
        this.idServei = in.readInt();
        this.nivell = in.readInt();
        this.servei = in.readString();
        this.descripcio = in.readString();
        this.temps = in.readString();
        this.tancat = in.readByte() != 0;
        this.motiu = in.readString();
        this.identifier = in.readInt();
        this.pacients = in.readInt();
        this.centre = in.readString();
        this.nomCentre = in.readString();
        this.colorCentre = in.readString();
        this.gpsLat = in.readDouble();
        this.gpsLong = in.readDouble();
    }

    public static final Parcelable.Creator<Model_Temps_Espera> CREATOR = new Parcelable.Creator<Model_Temps_Espera>() {
        public Model_Temps_Espera createFromParcel(Parcel source) {
            return new Model_Temps_Espera(source);
        }

        public Model_Temps_Espera[] newArray(int size) {
            return new Model_Temps_Espera[size];
        }
    };

    /**
     * Builds a new LatLng on each call. LatLng clamps latitude to -90..90 and wraps longitude into
     * -180..180, so out-of-range stored values come back adjusted.
     */
    public LatLng getLocation() {
        return new LatLng(gpsLat, gpsLong);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
