/*
 * Holds a registration result from the web service, which Gson reads from "sdid" into strSDID.
 */
package com.alletia.spushnotifications.model;

import com.google.gson.annotations.SerializedName;
import com.alletia.spushnotifications.datamanager.webservices.results.base.BasicResult;

public class SModPushRegisterResult extends BasicResult {

    @SerializedName("sdid")
    private String strSDID;

    public SModPushRegisterResult() {
        // Starts as an empty string, so a response without "sdid" gives "" rather than null.
        this.strSDID = "";
    }

    public String getStrSDID() {
        return strSDID;
    }

    public void setStrSDID(String strSDID) {
        this.strSDID = strSDID;
    }
}
