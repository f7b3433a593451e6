/*
 * Builds the unsubscribe call. It needs only the context, gets the sdid through LoggedInRequest
 * and adds no query fields of its own.
 */
package com.alletia.spushnotifications.datamanager.webservices.request;

import android.content.Context;

import com.alletia.spushnotifications.R;
import com.alletia.spushnotifications.model.SModPushRegisterResult;

public class UnregisterRequest extends LoggedInRequest {

    /**
     * Cancel·lar la subscripció de l'usuari a SNotifications.
     */
    public UnregisterRequest(Context con) {
        super(con);
        // Unlike ConfigRequest and CategoriesListRequest, this request reads its URL base from
        // resources instead of taking it from the caller.
        setUrlBase(con.getResources().getString(R.string.smodpushnotifications_url_base_webservices));
        setUrlRequest(con.getResources().getString(R.string.smodpushnotifications_url_prefix_ws_1_7_unregister_user));
    }

    @Override
    public String getBasicWSResultClassName() {
        return SModPushRegisterResult.class.getName();
    }

}
