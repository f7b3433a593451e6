package com.zentavia.hospitalgranollers.datamanager.webservices.parameters;

import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.google.gson.annotations.SerializedName;

/**
 * Result of the push token calls, adding the sdid field the server returns.
 */
public class PushHGBasicWSResult extends HGBasicWSResult {

    @SerializedName("sdid")
    public String strSDID;

    public String getStrSDID() {
        return strSDID;
    }

    public void setStrSDID(String strSDID) {
        this.strSDID = strSDID;
    }

    /**
     * Case-insensitive match on "OK", read through getRes so a missing res field falls back to the
     * base result.
     */
    @Override
    public boolean isOk() {
        return getRes().equalsIgnoreCase("OK");
    }
}
