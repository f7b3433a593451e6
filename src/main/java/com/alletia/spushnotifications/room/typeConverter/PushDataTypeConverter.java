/*
 * Converts Date values to and from 14-digit year-to-second strings so Room can store them as text.
 * Both directions substitute the current time for null, empty or unparseable input.
 */
package com.alletia.spushnotifications.room.typeConverter;

import android.text.TextUtils;
import android.util.Log;

import androidx.room.TypeConverter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PushDataTypeConverter {
    @TypeConverter
    public static String toString(Date date) {
        // A null date is stored as the current time, so the column is never written as null.
        if (date == null) {
            date = new Date();
        }
        return getDateFormat().format(date);
    }

    @TypeConverter
    public static Date toDate(String date) {
        try {
            if (TextUtils.isEmpty(date)) {
                return new Date();
            }
            return getDateFormat().parse(date);
        } catch (Exception e) {
            Log.e(PushDataTypeConverter.class.getSimpleName(), "Error: " + e.getLocalizedMessage(), e);
        }
        return new Date();
    }

    private static SimpleDateFormat getDateFormat() {
        // A new formatter per call avoids sharing a SimpleDateFormat across threads, since it is
        // not thread-safe.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    }

}
