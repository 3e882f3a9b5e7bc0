/*
 * Room converter pair between Date fields and a nullable integer column.
 */
package sk.aldatra.contacts.room.converter;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Stores dates as epoch milliseconds; null stays null.
 */
public class DateConverter {
    /**
     * The boxed Long lets a NULL column map to a null Date rather than to the epoch.
     */
    @TypeConverter
    public static Date toDate(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }
}
