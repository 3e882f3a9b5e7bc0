/*
 * Holds shared string constants and a left-padding helper.
 */
package com.zallador.a3pos.utils;

/**
 * A class containing Strings that are used multiple times in app.
 */

public class StringUtils {
    public static final String PERCENT = "%";
    public static final String MULTIPLY_SIGN = "x";
    public static final String NEW_LINE = "\n";
    public static final String TAB_SPACE = "    ";

    public static String leftPadded(String originalString, int padding, String paddingChar)
    {
        // Returns the input unchanged when it or paddingChar is null, when paddingChar is not
        // exactly one character, or when padding is not positive or is shorter than the string.
        if (originalString == null ||
            paddingChar == null ||
            paddingChar.isEmpty() ||
            paddingChar.length() != 1 ||
            padding <= 0 ||
            padding < originalString.length()) {
            return originalString;
        }

        StringBuilder paddedString = new StringBuilder(originalString);
        // Inserts paddingChar at the front until the length reaches padding. For example,
        // leftPadded("42", 5, "0") inserts three times and gives "00042", while a padding equal to
        // the length returns the text unchanged.
        for (int i = originalString.length(); i < padding; i++) {
            paddedString.insert(0, paddingChar);
        }

        return paddedString.toString();
    }
}
