/*
 * Enumerates payment service partner choices, including an explicit NO_SERVICE_PARTNER constant.
 */
package sk.aldatra.kit.provider.payments;

public enum ServicePartner {
    NO_SERVICE_PARTNER,
    KOMPAKTS,
    KOMPAKTS_TAB,
    PC3000,
    PC3000_MOCK,
    PAYA920,
}
