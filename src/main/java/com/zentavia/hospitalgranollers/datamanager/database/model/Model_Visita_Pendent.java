/*
 * Holds one visita_pendent record that three mechanisms share: Gson fills it from web-service JSON
 * by the @SerializedName keys, ORMLite stores it as a row of table visita_pendent keyed by
 * idVisita, and Android's Parcelable machinery copies it between components. The no-argument
 * constructor seeds every field with -1, empty text or false, while the full constructor takes
 * values as given. writeToParcel and the private Parcel constructor must handle the twelve fields
 * in the same order and with the same types, or a read record gets shifted or garbled values.
 */
package com.zentavia.hospitalgranollers.datamanager.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "visita_pendent")
public class Model_Visita_Pendent extends HGBasicWSResult implements Parcelable {

    /**
     * Primary key of the table (id = true), so two records with the same idVisita map to one row;
     * the no-argument constructor leaves it at -1.
     */
    @SerializedName("idVisita")
    @DatabaseField(columnName = "idVisita", id = true)
    private int idVisita;

    @SerializedName("data")
    @DatabaseField(columnName = "data")
    private String data;

    @SerializedName("nom")
    @DatabaseField(columnName = "nom")
    private String nom;

    @SerializedName("nomPacient")
    @DatabaseField(columnName = "nomPacient")
    private String nomPacient;

    /**
     * Stored as a boolean column but sent through a Parcel as a single byte.
     */
    @SerializedName("recitat")
    @DatabaseField(columnName = "recitat")
    private boolean recitat;

    @SerializedName("idServei")
    @DatabaseField(columnName = "idServei")
    private int idServei;

    @SerializedName("servei")
    @DatabaseField(columnName = "servei")
    private String servei;

    @SerializedName("instruccions")
    @DatabaseField(columnName = "instruccions")
    private String instruccions;

    @SerializedName("recurs")
    @DatabaseField(columnName = "recurs")
    private String recurs;

    @SerializedName("tipus")
    @DatabaseField(columnName = "tipus")
    private String tipus;

    @SerializedName("nova")
    @DatabaseField(columnName = "nova")
    private boolean nova;

    /**
     * Plain int stored as given; nothing here sorts by it or checks its range.
     */
    @SerializedName("ordre")
    @DatabaseField(columnName = "ordre")
    private int ordre;


    //region Getters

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

    //endregion

    //region Getters i setters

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

    public int getOrdre() {
        return ordre;
    }

    public void setOrdre(int ordre) {
        this.ordre = ordre;
    }

    //endregion

    //region Constructors

    public Model_Visita_Pendent() {
        // ORMLite and Gson can build instances through this constructor. Starting every field at
        // -1, empty text or false means a fresh object returns no null from its getters until a
        // later fill replaces values.
        this.setidVisita(-1);
        this.setdata("");
        this.setnom("");
        this.setnomPacient("");
        this.setrecitat(false);
        this.setIdServei(-1);
        this.setServei("");
        this.setInstruccions("");
        this.setRecurs("");
        this.setTipus("");
        this.setNova(false);
        this.setOrdre(-1);
    }

    public Model_Visita_Pendent(int idVisita, String data, String nom, String nomPacient, boolean recitat,
                                int idServei, String servei, String instruccions, String recurs,
                                String tipus, boolean nova, int ordre)
    {
        // Unlike the no-argument constructor, no defaults are applied, so null strings passed in
        // stay null.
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
        this.ordre = ordre;
    }

    //endregion

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: int, four strings, byte, int, four strings, byte,
        // int. The Parcel constructor reads in exactly this sequence, so any field added or moved
        // must change both places together.
        dest.writeInt(this.idVisita);
        dest.writeString(this.data);
        dest.writeString(this.nom);
        dest.writeString(this.nomPacient);
        // true becomes byte 1 and false byte 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.recitat ? (byte) 1 : (byte) 0);
        dest.writeInt(this.idServei);
        dest.writeString(this.servei);
        dest.writeString(this.instruccions);
        dest.writeString(this.recurs);
        dest.writeString(this.tipus);
        dest.writeByte(this.nova ? (byte) 1 : (byte) 0);
        dest.writeInt(this.ordre);
    }

    private Model_Visita_Pendent(Parcel in) {
        // Mirrors writeToParcel field by field; a string written as null comes back as null, not
        // as empty text.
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
        this.ordre = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild objects and arrays of this type from a
     * Parcel.
     */
    public static final Parcelable.Creator<Model_Visita_Pendent> CREATOR = new Parcelable.Creator<Model_Visita_Pendent>() {
        @Override
        public Model_Visita_Pendent createFromParcel(Parcel source) {
            return new Model_Visita_Pendent(source);
        }

        @Override
        public Model_Visita_Pendent[] newArray(int size) {
            return new Model_Visita_Pendent[size];
        }
    };

    //endregion

    @Override
    public String toString() {
        // String fields are shown between single quotes, so a null one prints as 'null' and an
        // empty one as ''.
        return "Model_Visita_Pendent{" +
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
                ", ordre=" + ordre +
                '}';
    }
}
