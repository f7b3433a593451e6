package com.alletia.spushnotifications.room;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.alletia.spushnotifications.model.SModPushCategory;
import com.alletia.spushnotifications.model.SModPushNotification;
import com.alletia.spushnotifications.model.SModPushNotificationsListResult;

import java.util.List;

/**
 * Static access to the module's Room database; every call blocks, so it runs off the main thread
 * (the Crida* background steps), except the LiveData getters whose queries Room runs itself.
 */
public class SPushDBManager {

    private static SPushDatabase db;
    private static Context dbContext;

    /**
     * Synchronized, so two threads can't each build a database. A different application context
     * rebuilds it.
     */
    private static synchronized SPushDatabase getDB(Context context) {
        // One database per application instance.
        if (db == null || dbContext != context.getApplicationContext()) {
            dbContext = context.getApplicationContext();
            db = Room.databaseBuilder(dbContext, SPushDatabase.class, "spush.db").build();
        }
        return db;
    }

    public static LiveData<List<SModPushCategory>> getAllCategoriesLive(Context context) {
        return getDB(context).categoriesDao().getAllLive();
    }

    public static void replaceCategories(Context context, List<SModPushCategory> categories) {
        SPushDatabase database = getDB(context);
        // Delete and insert run in one transaction, so observers of the categories LiveData never
        // see the empty table in between. A null list leaves the table empty.
        database.runInTransaction(() -> {
            database.categoriesDao().deleteAll();
            if (categories != null) database.categoriesDao().save(categories);
        });
    }

    /**
     * Changes only the local row; an id that isn't stored updates nothing.
     */
    public static void enableCategoria(Context context, int id, boolean enabled) {
        getDB(context).categoriesDao().enable(id, enabled);
    }

    public static LiveData<List<SModPushNotification>> getNotificacionsLive(Context context) {
        return getDB(context).notificacionsDao().getAllLive();
    }

    /**
     * Adds the notifications of a list reply to those stored (a known id is replaced by the
     * server's copy).
     */
    public static void completeNotificacionsList(Context context, SModPushNotificationsListResult result) {
        // A reply without an array changes nothing. Stored notifications missing from the reply
        // are kept.
        if (result.getArray() != null) {
            getDB(context).notificacionsDao().save(result.getArray().toArray(new SModPushNotification[0]));
        }
    }

    public static void markAsRead(Context context, SModPushNotification notification) {
        // Changes the caller's object too, not only the row.
        notification.setNew(false);
        getDB(context).notificacionsDao().update(notification);
    }
}
