/*
 * Holds one name/value string pair; a null or empty name or value is stored as an empty string, so
 * neither getter ever returns null.
 */
package com.alletia.sdatamanager.webservices.parameters;

import android.text.TextUtils;

@SuppressWarnings("unused")
public class SNameValuePair {
    private String strName;
    private String strValue;

    public SNameValuePair(String strName, String strValue) {
        super();
        if (!TextUtils.isEmpty(strName)) {
            this.strName = strName;
        } else {
            this.strName = "";
        }

        if (!TextUtils.isEmpty(strValue)) {
            this.strValue = strValue;
        } else {
            this.strValue = "";
        }
    }

    public String getName() {
        return strName;
    }

    public String getValue() {
        return strValue;
    }
}
