/*
 * Gson fills both fields from the JSON keys "total" and "array"; with no setters, parsing is the
 * only way they get values.
 */
package com.alletia.spushnotifications.model;

import com.google.gson.annotations.SerializedName;
import com.alletia.spushnotifications.datamanager.webservices.results.base.BasicResult;

import java.util.List;

/**
 * Reply of the notifications list web service: the notifications of the device.
 */
public class SModPushNotificationsListResult extends BasicResult {

    /**
     * Kept apart from array, so it need not equal its size; 0 when the key is absent.
     */
    @SerializedName("total")
    private int total;
    /**
     * Null when the reply has no "array" key, which SPushDBManager checks for.
     */
    @SerializedName("array")
    private List<SModPushNotification> array;

    public SModPushNotificationsListResult() {
    }

    public int getTotal() {
        return total;
    }

    public List<SModPushNotification> getArray() {
        return array;
    }
}
