/*
 * Contract for requesting synchronization of specific data areas, either one type or a set of
 * types at once. Each method returns a Boolean result.
 */
package sk.aldatra.kit.provider.synchronization.common.domain

interface SynchronizationTriggerEventSender {

    fun sendEvent(type: ServiceType): Boolean

    fun sendEvents(types: Set<ServiceType>): Boolean

    sealed interface ServiceType {
        data class CodeLists(val forceRestore: Boolean = false) : ServiceType
        data class Settings(val portalTimestamp: Long? = null) : ServiceType
        data object Documents : ServiceType
        data object Device : ServiceType
        data object ArticleImages : ServiceType
        data object BankAccounts : ServiceType

        companion object {
            /**
             * Returns all six types, passing the given options only to CodeLists and Settings,
             * while the other four are singletons.
             */
            fun all(
                forceRestore: Boolean = false,
                portalTimestamp: Long? = null,
            ): Set<ServiceType> = setOf(
                CodeLists(forceRestore),
                Settings(portalTimestamp),
                Documents,
                Device,
                ArticleImages,
                BankAccounts,
            )
        }
    }
}
