/*
 * Loads the notification list for a date from the server and can also give the listener the stored
 * notifications as LiveData. Each constructor sets the fields and then calls execute; the
 * three-argument form leaves justRefresh false. prepareCache opens the LiveData query unless
 * justRefresh is set, and readFromCache passes it on only when it exists. The parsed
 * SModPushNotificationsListResult from readResult is handed whole to the database manager in
 * saveData, and success or error goes to the NotificationsListener.
 */
package com.alletia.spushnotifications.datamanager.crides;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.alletia.sdatamanager.webservices.parameters.WSRequestParams;
import com.alletia.sdatamanager.webservices.results.BasicWSResult;
import com.alletia.spushnotifications.datamanager.SPushDM;
import com.alletia.spushnotifications.datamanager.webservices.request.NotificationsListRequest;
import com.alletia.spushnotifications.model.SModPushNotification;
import com.alletia.spushnotifications.model.SModPushNotificationsListResult;
import com.alletia.spushnotifications.room.SPushDBManager;

import java.util.List;

public class CridaLlistatNotificacions extends SPCrida {

    private final String date;
    /**
     * Stays false when the three-argument constructor is used, so that path always opens the
     * LiveData query.
     */
    private boolean justRefresh;
    private SModPushNotificationsListResult result;
    private SPushDM.NotificationsListener listener;
    private LiveData<List<SModPushNotification>> liveNotifications;

    public CridaLlistatNotificacions(Context context, String data, SPushDM.NotificationsListener listener) {
        super(context);
        this.date = data;
        this.listener = listener;
        this.execute();
    }

    public CridaLlistatNotificacions(Context context, String data, boolean justRefresh,
                                     SPushDM.NotificationsListener listener) {
        super(context);
        this.date = data;
        this.listener = listener;
        this.justRefresh = justRefresh;
        this.execute();
    }

    @Override
    protected void prepareCache() {
        if (!justRefresh) {
            // With justRefresh true, liveNotifications stays null and readFromCache gives the
            // listener no LiveData; the request is still built from date.
            this.liveNotifications = SPushDBManager.getNotificacionsLive(mContext);
        }
    }

    @Override
    protected void readFromCache() {
        if (liveNotifications != null) {
            listener.onLiveDataReady(liveNotifications);
        }
    }

    @Override
    protected WSRequestParams getRequest() {
        return new NotificationsListRequest(mContext, date);
    }

    @Override
    protected void readResult(BasicWSResult result) {
        this.result = (SModPushNotificationsListResult) result;
    }

    @Override
    protected void saveData() {
        // Hands over the whole parsed response, not just a list; result is null until readResult
        // has run.
        SPushDBManager.completeNotificacionsList(mContext,
                result);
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
