/*
 * Asks the server how many notifications are pending for a date and reports that number to an
 * IntListener. getRequest builds the request from the date given to the constructor, and
 * readResult takes the integer total from the parsed response into count. onSuccess passes count
 * on. Nothing in this class reads from or writes to the local database.
 */
package com.alletia.spushnotifications.datamanager.crides;

import android.content.Context;

import com.alletia.sdatamanager.webservices.parameters.WSRequestParams;
import com.alletia.sdatamanager.webservices.results.BasicWSResult;
import com.alletia.spushnotifications.datamanager.SPushDM;
import com.alletia.spushnotifications.datamanager.webservices.request.PendingNotificationsCountRequest;
import com.alletia.spushnotifications.model.SModPushPendingNotificationsCountResult;

public class CridaPendingNotificationsCount extends SPCrida {

    private SPushDM.IntListener listener;
    private String date;
    /**
     * Starts at 0, so onSuccess reports 0 if readResult has not stored a total.
     */
    private int count = 0;

    public CridaPendingNotificationsCount(Context con, String date,
                                          SPushDM.IntListener listener) {
        super(con);
        this.date = date;
        this.listener = listener;
        this.execute();
    }

    @Override
    protected void readFromCache() {
        // nothing to do
    }

    @Override
    protected WSRequestParams getRequest() {
        return new PendingNotificationsCountRequest(mContext, date);
    }

    @Override
    protected void readResult(BasicWSResult result) {
        count = ((SModPushPendingNotificationsCountResult) result).getIntTotal();
    }

    @Override
    protected void onError(String msg) {
        listener.onError(msg);
    }

    @Override
    protected void onSuccess() {
        listener.onSuccess(count);
    }
}
