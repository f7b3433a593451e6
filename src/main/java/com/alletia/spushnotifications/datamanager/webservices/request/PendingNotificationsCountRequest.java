/*
 * Builds the call that counts unread notifications for a date, with the reply parsed as
 * SModPushPendingNotificationsCountResult. As a LoggedInRequest it carries the stored sdid,
 * followed by the date.
 */
package com.alletia.spushnotifications.datamanager.webservices.request;

import android.content.Context;

import com.alletia.spushnotifications.R;
import com.alletia.spushnotifications.model.SModPushPendingNotificationsCountResult;

import java.io.UnsupportedEncodingException;

public class PendingNotificationsCountRequest extends LoggedInRequest {

    private String date;

    /**
     * Retorna el numero de notificacions que l'usuari no ha llegit.
     *
     * @param date data enviada al servidor.
     */
    public PendingNotificationsCountRequest(Context con, String date) {
        super(con);
        this.date = date;
        // Only the path comes from resources here; no URL base is set from a caller argument.
        setUrlRequest(con.getResources().getString(R.string.smodpushnotifications_url_prefix_ws_4_2_count_new_notif));
    }

    @Override
    public String getBasicWSResultClassName() {
        return SModPushPendingNotificationsCountResult.class.getName();
    }

    @Override
    public String encapsulateGeneralFields() throws UnsupportedEncodingException {
        // The date is appended after the sdid, so date D gives "...&sdid=...&date=D".
        return String.format("%s&date=%s", super.encapsulateGeneralFields(), date);
    }
}
