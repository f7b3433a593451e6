/*
 * Carries a single text value that the web service sends under the JSON key TextUbicacio. The
 * constructor sets it to empty text so it is not null until deserialization or the setter replaces
 * it.
 */
package com.zentavia.hospitalgranollers.datamanager.database.results;

import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.google.gson.annotations.SerializedName;

public class EstatPacientResult extends HGBasicWSResult
{
    /**
     * Gson matches keys case-sensitively, so the capital T in the key must match the JSON exactly
     * even though the field name starts lower case.
     */
    @SerializedName("TextUbicacio")
    protected String textUbicacio;


    //region Getters i setters

    public void setTextUbicacio(String textUbicacio) {
        this.textUbicacio = textUbicacio;
    }

    public String getTextUbicacio() {
        return textUbicacio;
    }

    //endregion

    //region Constructor

    public EstatPacientResult()
    {
        super();
        setTextUbicacio("");
    }

    //endregion
}
