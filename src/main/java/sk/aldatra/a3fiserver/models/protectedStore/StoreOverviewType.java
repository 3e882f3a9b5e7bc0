package sk.aldatra.a3fiserver.models.protectedStore;

/**
 * Only offline messages can be requested. getMessagesCount counts receipts and locations together.
 */
public enum StoreOverviewType {
    OFFLINE_MESSAGES
}
