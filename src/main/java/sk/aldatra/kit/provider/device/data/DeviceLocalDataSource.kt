/*
 * Keeps a few device and fiscal-provider values in the local settings store and exposes each one
 * as a Flow. Every value has a fixed key in the companion object. Its Flow is obtained once when
 * the instance is built, and its setter writes through putOrRemove with a nullable value. The POS,
 * shop and withdrawal-reference setters switch to the injected IO dispatcher before writing. The
 * fiscal-provider and external-search setters call the repository in the caller's own context.
 */
package sk.aldatra.kit.provider.device.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository

/**
 * Both dependencies are shared by every member. Reads go through the repository's typed flow
 * getters and writes go through putOrRemove, both keyed by the companion constants.
 */
class DeviceLocalDataSource(
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val localSettingsRepository: LocalSettingsRepository,
) {

    /**
     * Each flow has a nullable element type, so collectors must handle a value that is absent from
     * the store.
     */
    internal val lastPosName: Flow<String?> = localSettingsRepository.getStringFlow(LAST_POS_NAME_KEY)
    internal val lastPosNumber: Flow<Long?> = localSettingsRepository.getLongFlow(LAST_POS_NUMBER_KEY)
    internal val lastShopName: Flow<String?> = localSettingsRepository.getStringFlow(LAST_SHOP_NAME_KEY)
    internal val lastShopNumber: Flow<Long?> = localSettingsRepository.getLongFlow(LAST_SHOP_NUMBER_KEY)
    internal val lastWithdrawalDocumentReference: Flow<String?> =
        localSettingsRepository.getStringFlow(LAST_WITHDRAWAL_DOCUMENT_REFERENCE_KEY)
    /**
     * The getter type has to match the type the setter stores under the same key. Here Boolean
     * pairs with setFiscalProviderActivated, and the Long flows pair with the Long setters.
     */
    internal val fiscalProviderActivated: Flow<Boolean?> =
        localSettingsRepository.getBooleanFlow(FISCAL_PROVIDER_ACTIVATED_KEY)
    internal val fiscalProviderLastActiveIp: Flow<String?> =
        localSettingsRepository.getStringFlow(FISCAL_PROVIDER_LAST_ACTIVE_IP_KEY)
    /**
     * This key is camelCase, unlike the snake_case keys beside it.
     */
    internal val externalDocsSearchEnabled: Flow<Boolean?> =
        localSettingsRepository.getBooleanFlow(EXTERNAL_DOCS_SEARCH_ENABLED)

    /**
     * withContext suspends until the block on the IO dispatcher returns, so the caller resumes
     * only after putOrRemove has been called.
     */
    internal suspend fun setLastPosName(posName: String?) {
        withContext(ioCoroutineDispatcher) {
            localSettingsRepository.putOrRemove(key = LAST_POS_NAME_KEY, value = posName)
        }
    }

    internal suspend fun setLastPosNumber(lastPosNumber: Long?) {
        withContext(ioCoroutineDispatcher) {
            localSettingsRepository.putOrRemove(key = LAST_POS_NUMBER_KEY, value = lastPosNumber)
        }
    }

    internal suspend fun setLastShopName(shopName: String?) {
        withContext(ioCoroutineDispatcher) {
            localSettingsRepository.putOrRemove(key = LAST_SHOP_NAME_KEY, value = shopName)
        }
    }

    internal suspend fun setLastShopNumber(lastShopNumber: Long?) {
        withContext(ioCoroutineDispatcher) {
            localSettingsRepository.putOrRemove(key = LAST_SHOP_NUMBER_KEY, value = lastShopNumber)
        }
    }

    /**
     * Only the reference string is kept here. This class stores no document numbers.
     */
    internal suspend fun setLastWithdrawalDocumentReference(reference: String?) {
        withContext(ioCoroutineDispatcher) {
            localSettingsRepository.putOrRemove(
                key = LAST_WITHDRAWAL_DOCUMENT_REFERENCE_KEY,
                value = reference
            )
        }
    }

    /**
     * This setter does not switch to ioCoroutineDispatcher, unlike the POS and shop setters, so
     * the repository call runs on whatever dispatcher the caller is using.
     */
    internal suspend fun setFiscalProviderActivated(activated: Boolean?) {
        localSettingsRepository.putOrRemove(key = FISCAL_PROVIDER_ACTIVATED_KEY, value = activated)
    }

    internal suspend fun setFiscalProviderLastActiveIp(ip: String?) {
        localSettingsRepository.putOrRemove(key = FISCAL_PROVIDER_LAST_ACTIVE_IP_KEY, value = ip)
    }

    /**
     * Writes under the same camelCase key that the externalDocsSearchEnabled flow reads.
     */
    internal suspend fun setExternalDocsSearchEnabled(enabled: Boolean?) {
        localSettingsRepository.putOrRemove(key = EXTERNAL_DOCS_SEARCH_ENABLED, value = enabled)
    }

    /**
     * These strings are the stored identifiers. Changing any of them makes values already saved
     * under the old string unreachable through these flows and setters.
     */
    private companion object {
        const val LAST_POS_NAME_KEY = "last_pos_name"
        const val LAST_POS_NUMBER_KEY = "last_pos_number"
        const val LAST_SHOP_NAME_KEY = "last_shop_name"
        const val LAST_SHOP_NUMBER_KEY = "last_shop_number"
        const val LAST_WITHDRAWAL_DOCUMENT_REFERENCE_KEY = "last_withdrawal_document_reference"
        const val FISCAL_PROVIDER_ACTIVATED_KEY = "fiscal_provider_activated"
        const val FISCAL_PROVIDER_LAST_ACTIVE_IP_KEY = "fiscal_provider_last_active_ip"
        const val EXTERNAL_DOCS_SEARCH_ENABLED = "externalDocsSearchEnabled"
    }
}

private const val FISCAL_PROVIDER_ACTIVATED = "fiscal_provider_activated"
private const val LAST_SHOP_NAME = "last_shop_name"
private const val LAST_SHOP_NUMBER = "last_shop_number"
private const val LAST_POS_NAME = "last_pos_name"
private const val LAST_POS_NUMBER = "last_pos_number"
private const val FISCAL_PROVIDER_LAST_ACTIVE_IP = "fiscal_provider_last_active_ip"
private const val LAST_WITHDRAWAL_DOCUMENT_REFERENCE = "last_withdrawal_document_reference"
private const val EXTERNAL_DOCS_SEARCH_ENABLED = "externalDocsSearchEnabled"
