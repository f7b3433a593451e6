/*
 * Declares only callback interfaces with no logic. Each pairs a success callback with onError
 * taking a message, and the category and notification listeners add onLiveDataReady for handing
 * over an observable list.
 */
package com.alletia.spushnotifications.datamanager;

import androidx.lifecycle.LiveData;

import com.alletia.spushnotifications.model.SModPushCategory;
import com.alletia.spushnotifications.model.SModPushNotification;

import java.util.List;

/**
 * Listeners of the module's web service calls (datamanager/crides).
 */
public class SPushDM {

    public interface ConfigListener {
        void onSuccess();

        void onError(String error);
    }

    public interface CategoriesListener {
        void onSuccess();

        void onLiveDataReady(LiveData<List<SModPushCategory>> categories);

        void onError(String error);
    }

    public interface NotificationsListener {
        void onSuccess();

        void onLiveDataReady(LiveData<List<SModPushNotification>> notifications);

        void onError(String error);
    }

    /**
     * Success carries a single int result.
     */
    public interface IntListener {
        void onSuccess(int value);

        void onError(String error);
    }
}
