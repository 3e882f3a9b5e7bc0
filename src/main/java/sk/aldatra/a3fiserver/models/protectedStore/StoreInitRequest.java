/*
 * Request type with no fields, so every instance carries no data.
 */
package sk.aldatra.a3fiserver.models.protectedStore;

public class StoreInitRequest {

}
