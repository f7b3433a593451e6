/*
 * Room builds this DAO for the notificacions table from the annotations. save replaces rows with a
 * conflicting key. The list queries give the newest rows first, ordered by data.
 */
package com.alletia.spushnotifications.room.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.alletia.spushnotifications.model.SModPushNotification;

import java.util.List;

@Dao
public interface NotificacionsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(SModPushNotification... notifications);

    @Delete
    void delete(SModPushNotification... notifications);

    @Update
    void update(SModPushNotification... notifications);

    @Query("UPDATE notificacions SET isNew = 0")
    void markAllAsRead();

    /**
     * Keeps the max newest rows by data and deletes the rest; for example, 50 rows with max 20
     * leave 20, and max 0 leaves none, since the subquery is then empty.
     */
    @Query("DELETE FROM notificacions WHERE id NOT IN ( SELECT id FROM notificacions ORDER BY data DESC LIMIT :max )")
    void deleteOldNotificacions(int max);

    @Query("DELETE FROM notificacions")
    void deleteAll();

    @Query("SELECT * FROM notificacions ORDER BY data DESC")
    LiveData<List<SModPushNotification>> getAllLive();

    @Query("SELECT * FROM notificacions ORDER BY data DESC")
    List<SModPushNotification> getAll();

    @Query("SELECT * FROM notificacions WHERE id = :id")
    SModPushNotification get(String id);

    /**
     * Gives the newest notification by data; Room returns null for an empty table.
     */
    @Query("SELECT * FROM notificacions ORDER BY data DESC LIMIT 1")
    SModPushNotification getLastNotificacio();
}
