package sk.aldatra.kit.provider.referencecode.domain

/**
 * Interface for accessing configuration data used to generate reference codes.
 * Implementations should provide values that form part of the reference code structure.
 */
interface ReferenceCodeConfigProvider {
    /**
     * All getters suspend, so they must be called from a coroutine.
     */
    suspend fun getPosNumber(): String?
    suspend fun getShopNumber(): String?
    suspend fun getLastWithdrawalDocumentReference(): String?
}
