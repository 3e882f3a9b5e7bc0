package sk.aldatra.contacts.room.converter;

import androidx.room.TypeConverter;

import java.math.BigDecimal;

/**
 * Stores amounts as their plain decimal text, so no precision is lost; null stays null.
 */
public class BigDecimalConverter {
    @TypeConverter
    public static BigDecimal toBigDecimal(String value) {
        return value == null ? null : new BigDecimal(value);
    }

    @TypeConverter
    public static String fromBigDecimal(BigDecimal value) {
        return value == null ? null : value.toPlainString();
    }
}
