/*
 * Builds the notification-list call for a date, with the reply parsed as
 * SModPushNotificationsListResult. As a LoggedInRequest it also carries the stored sdid.
 */
package com.alletia.spushnotifications.datamanager.webservices.request;

import android.content.Context;

import com.alletia.spushnotifications.R;
import com.alletia.spushnotifications.model.SModPushNotificationsListResult;

import java.io.UnsupportedEncodingException;

public class NotificationsListRequest extends LoggedInRequest {

    private String date;

    /**
     * Retorna la llista de notificacions. El camp "date" s'envia al servidor amb la petició.
     */
    public NotificationsListRequest(Context con, String date) {
        super(con);
        this.date = date;
        // Only the path is set here, so no caller argument supplies the URL base.
        setUrlRequest(con.getResources().getString(R.string.smodpushnotifications_url_prefix_ws_4_1_notif_list));
    }

    @Override
    public String getBasicWSResultClassName() {
        return SModPushNotificationsListResult.class.getName();
    }

    @Override
    public String encapsulateGeneralFields() throws UnsupportedEncodingException {
        // The date is sent as given, so date D yields "...&sdid=...&date=D".
        return String.format("%s&date=%s", super.encapsulateGeneralFields(), date);
    }
}
