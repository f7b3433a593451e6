/*
 * Room DAO for categories: bulk insert replacing rows with the same id, a per-id toggle, a full
 * delete and an observable list sorted by SModPushCategory.DEFAULT_ORDER.
 */
package com.alletia.spushnotifications.room.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.alletia.spushnotifications.model.SModPushCategory;

import java.util.List;

@Dao
public interface CategoriesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<SModPushCategory> categories);

    /**
     * Changes nothing when no row has that id.
     */
    @Query("UPDATE categories SET enabled = :enabled WHERE id = :id")
    void enable(int id, boolean enabled);

    @Query("DELETE FROM categories")
    void deleteAll();

    @Query("SELECT * FROM categories ORDER BY " + SModPushCategory.DEFAULT_ORDER)
    LiveData<List<SModPushCategory>> getAllLive();
}
