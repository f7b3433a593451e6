/*
 * A document entry parsed from JSON on top of HGBasicWSResult and passed between Android
 * components as a Parcel; it carries no database annotations. Only nomPacient has a
 * @SerializedName, which maps it to the "NombrePaciente" key. Its only constructor rebuilds an
 * instance from a Parcel.
 */
package com.zentavia.hospitalgranollers.datamanager.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.google.gson.annotations.SerializedName;

public class Model_Document extends HGBasicWSResult implements Parcelable {

    /**
     * The JSON key differs from the field name. The other string fields have no annotation, so
     * under Gson's default naming they map to keys equal to their field names.
     */
    @SerializedName("NombrePaciente")
    private String nomPacient;
    private String resguard;
    private String nom;
    private String descripcio;
    private String filename;
    private String contingutHTML;

    public String getResguard() {
        return resguard;
    }

    public void setResguard(String resguard) {
        this.resguard = resguard;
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

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getContingutHTML() {
        return contingutHTML;
    }

    public void setContingutHTML(String contingutHTML) {
        this.contingutHTML = contingutHTML;
    }

    public String getNomPacient() {
        return nomPacient;
    }

    public void setNomPacient(String nomPacient) {
        this.nomPacient = nomPacient;
    }

    /**
     * Parcelable method(s)
     */

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads resguard through contingutHTML, then nomPacient, and this order must match
     * writeToParcel exactly; a field added to one side but not the other shifts every later read.
     */
    protected Model_Document(Parcel in) {
        resguard = in.readString();
        nom = in.readString();
        descripcio = in.readString();
        filename = in.readString();
        contingutHTML = in.readString();
        nomPacient = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // nomPacient is written last even though it is declared first, matching the order in which
        // the Parcel constructor reads it.
        dest.writeString(resguard);
        dest.writeString(nom);
        dest.writeString(descripcio);
        dest.writeString(filename);
        dest.writeString(contingutHTML);
        dest.writeString(nomPacient);
    }

    public static final Parcelable.Creator<Model_Document> CREATOR = new Parcelable.Creator<Model_Document>() {
        @Override
        public Model_Document createFromParcel(Parcel in) {
            return new Model_Document(in);
        }

        @Override
        public Model_Document[] newArray(int size) {
            return new Model_Document[size];
        }
    };
}
