/*
 * Holds a single text with one format, adding nothing to PrintObjectWithTextFormat.
 */
package sk.aldatra.a3fiserver.models.printing;

public class TextLine extends PrintObjectWithTextFormat {
}
