/*
 * Lists four indentation levels from NONE to LARGE; TextFormat falls back to NONE when none is
 * chosen.
 */
package sk.aldatra.printing.printing.models;

public enum PrintIndentation {
    NONE,
    SMALL,
    MEDIUM,
    LARGE
}
