/*
 * Empty class with no fields or methods, so an instance carries nothing beyond its type.
 */
package sk.aldatra.a3fiserver.models;

public class PrintResponse {
}
