/*
 * Gson reads the JSON keys "result" and "strMsg" by field name, and "total" and "array" through
 * SerializedName. The constructor's defaults stay in place for keys missing from the answer.
 */
package com.alletia.smodnews.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the categories list: result, message, total and one page of categories.
 */
public class SModNewsCategoriaResponse {
    public String result;
    public String strMsg;
    @SerializedName("total")
    private int intTotal;
    @SerializedName("array")
    private ArrayList<SModNewsCategoria> arrayCategories;

    public SModNewsCategoriaResponse() {
        this.result = "";
        this.strMsg = "";
        this.intTotal = 0;
        this.arrayCategories = new ArrayList<SModNewsCategoria>();
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStrMsg() {
        // Gson can store null when the JSON has null, so an empty string is returned in its place.
        return strMsg == null ? "" : strMsg;
    }

    /**
     * The total reported by the server, which may be more than the categories in this page.
     */
    public int getIntTotal() {
        return intTotal;
    }

    public void setIntTotal(int intTotal) {
        this.intTotal = intTotal;
    }

    public ArrayList<SModNewsCategoria> getArrayCategories() {
        return arrayCategories;
    }

    public void setArrayCategories(ArrayList<SModNewsCategoria> arrayCategories) {
        this.arrayCategories = arrayCategories;
    }
}
