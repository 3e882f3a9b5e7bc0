/*
 * Gives static access to a UuidProvider set through init; calling it before init throws
 * IllegalStateException.
 */
package sk.aldatra.kit.provider.common.uuid

import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider

@Deprecated("Use UuidProvider injected from DI.")
object UuidProviderSingleton {

    /**
     * Null until init runs; a later init replaces the earlier provider.
     */
    private var provider: UuidProvider? = null

    @JvmStatic
    fun init(uuidProvider: UuidProvider) {
        provider = uuidProvider
    }

    @JvmStatic
    @Throws(IllegalStateException::class)
    fun uniqueUuidString(): String {
        return provider?.uniqueUuidString() ?: error("UuidProviderSingleton is not initialized.")
    }

}
