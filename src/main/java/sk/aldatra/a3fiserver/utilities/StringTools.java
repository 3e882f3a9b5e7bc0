package sk.aldatra.a3fiserver.utilities;

/**
 * Null-safe string helpers used around the fiscal server models and the screens.
 */
public class StringTools {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isNullOrWhiteSpace(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static String getTextOrEmpty(String text) {
        return text != null ? text : "";
    }

    /**
     * The text itself when it has any content, otherwise the given substitute, or "" when that is
     * null too.
     */
    public static String getSpecificOrEmptyIfNull(String text, String specific) {
        if (!isNullOrWhiteSpace(text)) {
            return text;
        }
        return getTextOrEmpty(specific);
    }

    /**
     * The value as text, the default when the value is null, or "" when both are null.
     */
    public static String getValueOrDefaultOrEmpty(Object value, String defaultValue) {
        if (value != null) {
            return String.valueOf(value);
        }
        return getTextOrEmpty(defaultValue);
    }

    /**
     * True when the text holds a decimal separator, a dot or a comma (e.g. "1.5" or "2,25").
     */
    public static boolean containsFloatingPoint(String text) {
        return text != null && (text.contains(".") || text.contains(","));
    }
}
