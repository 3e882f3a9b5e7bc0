/*
 * The code lists that can be synchronized; all holds every entry in declaration order.
 */
package sk.aldatra.kit.provider.synchronization.codelists.domain

enum class CodeListsSynchronizationType {
    VAT_GROUPS,
    PAYMENT_TYPES,
    TABLES,
    TEXTS,
    ARTICLES,
    USERS,
    PRINTERS,
    ;

    companion object {
        val all = entries.toSet()
    }
}
