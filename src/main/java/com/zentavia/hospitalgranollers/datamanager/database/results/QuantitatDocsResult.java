/*
 * Carries one count that the web service sends under the JSON key docs. It starts at 0, so a
 * response without that key leaves 0.
 */
package com.zentavia.hospitalgranollers.datamanager.database.results;

import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.google.gson.annotations.SerializedName;

public class QuantitatDocsResult extends HGBasicWSResult
{
    @SerializedName("docs")
    protected int nDocs;

    //region Getters i setters

    public int getnDocs() {
        return nDocs;
    }

    public void setnDocs(int nDocs) {
        this.nDocs = nDocs;
    }

    //endregion

    //region Constructor

    public QuantitatDocsResult()
    {
        super();
        setnDocs(0);
    }
    //endregion
}
