/*
 * Holds the pending-notification count from the web service, which Gson reads from "total" into
 * intTotal.
 */
package com.alletia.spushnotifications.model;

import com.google.gson.annotations.SerializedName;
import com.alletia.spushnotifications.datamanager.webservices.results.base.BasicResult;

public class SModPushPendingNotificationsCountResult extends BasicResult {

    @SerializedName("total")
    private int intTotal;

    public SModPushPendingNotificationsCountResult() {
        // Stays 0 when the JSON has no "total", so a missing count reads as none pending.
        this.intTotal = 0;
    }

    public int getIntTotal() {
        return intTotal;
    }

    public void setIntTotal(int intTotal) {
        this.intTotal = intTotal;
    }
}
