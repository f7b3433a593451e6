/*
 * Wraps a result, a message, a total and a list of news items, read by Gson from the keys "total"
 * and "array". The setter keeps the total equal to the list size, and the getter returns the list
 * sorted.
 */
package com.alletia.smodnews.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SModNewsNoticiaResponse {
    private String result;
    private String strMsg;
    @SerializedName("total")
    private int intTotal;
    @SerializedName("array")
    public List<SModNewsNoticia> arrayNoticies;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStrMsg() {
        return strMsg;
    }

    public void setStrMsg(String strMsg) {
        this.strMsg = strMsg;
    }

    public int getIntTotal() {
        return intTotal;
    }

    public void setIntTotal(int intTotal) {
        this.intTotal = intTotal;
    }

    public List<SModNewsNoticia> getArrayNoticies() {
        // Sorts the stored list in place on every call, newest first by SModNewsNoticia.compareTo,
        // so the list must be non-null and modifiable.
        Collections.sort(this.arrayNoticies, SModNewsNoticia::compareTo);
        return arrayNoticies;
    }

    public void setArrayNoticies(List<SModNewsNoticia> arrayNoticies) {
        // A null list is replaced by an empty one with total 0; otherwise the total is overwritten
        // with the list size, so three items give 3.
        if (arrayNoticies == null) {
            this.arrayNoticies = new ArrayList<SModNewsNoticia>();
            intTotal = 0;
        } else {
            this.arrayNoticies = arrayNoticies;
            intTotal = arrayNoticies.size();
        }
    }

    public SModNewsNoticiaResponse() {
        this.result = "";
        this.strMsg = "";
        this.intTotal = 0;
        this.arrayNoticies = new ArrayList<SModNewsNoticia>();
    }

}
