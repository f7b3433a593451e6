package com.alletia.sdatamanager.datamanager.results;

/**
 * The app's name for the web service result: getRes and isOk read the base class's result, and
 * intSource tells where the object came from (it is not part of the JSON).
 */
public class BasicWSResult extends com.alletia.sdatamanager.webservices.results.BasicWSResult {
    /**
     * Transient, so Gson neither fills nor writes it; the caller sets it after parsing.
     */
    private transient int intSource;

    public String getRes() {
        return getResult();
    }

    public boolean isOk() {
        return isOK();
    }

    public int getIntSource() {
        return intSource;
    }

    public void setIntSource(int intSource) {
        this.intSource = intSource;
    }
}
