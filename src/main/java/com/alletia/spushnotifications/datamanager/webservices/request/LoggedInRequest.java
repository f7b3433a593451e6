package com.alletia.spushnotifications.datamanager.webservices.request;

import android.content.Context;

import com.alletia.spushnotifications.classes.PreferencesSPush;
import com.alletia.spushnotifications.datamanager.webservices.request.base.BasicRequest;

import java.io.UnsupportedEncodingException;

public class LoggedInRequest extends BasicRequest {

    /**
     * The SDID is read once in the constructor, so a later change in preferences does not affect
     * this request.
     */
    private String sdid;

    /**
     * Necessari pels ws que ja s'han identificat contra el servidor. Afegeix a la petició el sdid desat a les
     * preferències.
     */
    LoggedInRequest(Context con) {
        super(con);
        sdid = PreferencesSPush.getSDID(con);
    }

    @Override
    public String encapsulateGeneralFields() throws UnsupportedEncodingException {
        // "&sdid=<SDID>" is appended right after the base fields, so it comes before any field a
        // subclass adds.
        return String.format("%s&sdid=%s", super.encapsulateGeneralFields(), sdid);
    }
}
