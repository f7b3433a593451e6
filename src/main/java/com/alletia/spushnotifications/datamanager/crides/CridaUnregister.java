/*
 * Unsubscribes the current user from the push service and tells an optional UnregisterListener the
 * outcome. UnregisterRequest needs only the context because it takes its URL base and path from
 * resources and the SDID through LoggedInRequest. readResult keeps the SModPushRegisterResult, and
 * onSuccess hands that object to the listener.
 */
package com.alletia.spushnotifications.datamanager.crides;

import android.content.Context;

import com.alletia.sdatamanager.webservices.parameters.WSRequestParams;
import com.alletia.sdatamanager.webservices.results.BasicWSResult;
import com.alletia.spushnotifications.classes.FirebasePushService;
import com.alletia.spushnotifications.datamanager.webservices.request.UnregisterRequest;
import com.alletia.spushnotifications.model.SModPushRegisterResult;

public class CridaUnregister extends SPCrida {

    private FirebasePushService.UnregisterListener listener;
    private SModPushRegisterResult result;

    public CridaUnregister(Context con, FirebasePushService.UnregisterListener listener) {
        super(con);
        this.listener = listener;
        this.execute();
    }

    @Override
    protected void readFromCache() {
        // nothing to do
    }

    @Override
    protected WSRequestParams getRequest() {
        return new UnregisterRequest(mContext);
    }

    @Override
    protected void readResult(BasicWSResult result) {
        this.result = (SModPushRegisterResult) result;
    }

    @Override
    protected void onError(String msg) {
        // The listener may be null, and then errors and success pass without any callback.
        if (listener != null) {
            listener.onError(msg);
        }
    }

    @Override
    protected void onSuccess() {
        if (listener != null) {
            listener.onUnregistered(result);
        }
    }
}
