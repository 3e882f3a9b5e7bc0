/*
 * Holds charset names as plain strings, with DEFAULT aliasing UTF-8.
 */
package sk.aldatra.utils;

public class Charsets {
    public static final String UTF_8 = "UTF-8";
    public static final String DEFAULT = UTF_8;
}
