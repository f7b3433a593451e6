/*
 * Declares the Room database holding the notifications and categories tables at schema version 1,
 * with one type converter class for their fields. SPushDatabase_Impl supplies the implementation,
 * and the two abstract getters hand out the DAOs that SPushDBManager calls.
 */
package com.alletia.spushnotifications.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.alletia.spushnotifications.model.SModPushCategory;
import com.alletia.spushnotifications.model.SModPushNotification;
import com.alletia.spushnotifications.room.dao.CategoriesDao;
import com.alletia.spushnotifications.room.dao.NotificacionsDao;
import com.alletia.spushnotifications.room.typeConverter.PushDataTypeConverter;

/**
 * The module's Room database: the received notifications and the push categories.
 */
@Database(entities = {SModPushNotification.class, SModPushCategory.class}, version = 1, exportSchema = false)
@TypeConverters(PushDataTypeConverter.class)
public abstract class SPushDatabase extends RoomDatabase {

    // Changing an entity without raising the version makes opening an existing database fail,
    // because Room's stored schema hash no longer matches.
    public abstract NotificacionsDao notificacionsDao();

    public abstract CategoriesDao categoriesDao();
}
