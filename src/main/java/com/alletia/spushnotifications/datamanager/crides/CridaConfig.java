/*
 * Sends one category's on/off setting to the server and records the same flag for that category in
 * the local database. The constructor stores category id, flag and listener, then starts execute.
 * getRequest builds a ConfigRequest that sends the id as text and the SDID from preferences as the
 * username, and the reply body is not kept. saveData writes enabled for catId, and the outcome
 * goes to the ConfigListener.
 */
package com.alletia.spushnotifications.datamanager.crides;

import android.content.Context;

import com.alletia.sdatamanager.webservices.parameters.WSRequestParams;
import com.alletia.sdatamanager.webservices.results.BasicWSResult;
import com.alletia.spushnotifications.classes.PreferencesSPush;
import com.alletia.spushnotifications.datamanager.SPushDM;
import com.alletia.spushnotifications.datamanager.webservices.request.ConfigRequest;
import com.alletia.spushnotifications.room.SPushDBManager;

public class CridaConfig extends SPCrida {

    private final String url;
    private final int catId;
    private final boolean enabled;
    private final SPushDM.ConfigListener listener;

    public CridaConfig(Context context, String url, int catId, boolean enabled,
                       SPushDM.ConfigListener listener) {
        super(context);
        this.url = url;
        this.catId = catId;
        this.enabled = enabled;
        this.listener = listener;
        this.execute();
    }

    @Override
    protected void readFromCache() {
        // nothing to do
    }

    @Override
    protected WSRequestParams getRequest() {
        // catId is sent as decimal text, so 12 becomes "12"; the stored SDID fills the username
        // field.
        return new ConfigRequest(mContext, url, Integer.toString(catId),
                PreferencesSPush.getSDID(mContext), enabled);
    }

    @Override
    protected void readResult(BasicWSResult result) {
        // nothing to do
    }

    @Override
    protected void saveData() {
        // Stores the flag this object was built with, not a value from the server, because
        // readResult keeps nothing.
        SPushDBManager.enableCategoria(mContext, catId, enabled);
    }

    @Override
    protected void onError(String msg) {
        listener.onError(msg);
    }

    @Override
    protected void onSuccess() {
        listener.onSuccess();
    }

}
