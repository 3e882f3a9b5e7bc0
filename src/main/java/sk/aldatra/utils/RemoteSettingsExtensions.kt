/*
 * Turns the repository's option values into Boolean flags, each comparing one setting against a
 * single enum option.
 */
package sk.aldatra.utils

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

val RemoteSettingsRepository.isDefaultSaleScreenFavoriteProducts: Boolean
    get() = saleScreenDefault == RemoteSettingKey.SaleScreenDefault.Option.FAVORITE_PRODUCTS

val RemoteSettingsRepository.isDefaultSaleScreenKeyboard: Boolean
    get() = saleScreenDefault == RemoteSettingKey.SaleScreenDefault.Option.KEYBOARD

val RemoteSettingsRepository.isMobileWaiterLocalServerEnabled: Boolean
    get() = mobileWaiter == RemoteSettingKey.MobileWaiter.Option.LOCAL_SERVER

val RemoteSettingsRepository.isMobileWaiterRemoteServerEnabled: Boolean
    get() = mobileWaiter == RemoteSettingKey.MobileWaiter.Option.REMOTE_SERVER

val RemoteSettingsRepository.isMobileWaiterOberonEnabled: Boolean
    get() = mobileWaiter == RemoteSettingKey.MobileWaiter.Option.OBERON

/**
 * OBERON is not counted here, so this is false when mobileWaiter is OBERON.
 */
val RemoteSettingsRepository.isMobileWaiterAnyServerEnabled: Boolean
    get() = isMobileWaiterLocalServerEnabled || isMobileWaiterRemoteServerEnabled

val RemoteSettingsRepository.isExchangeCurrencyEnabled: Boolean
    get() = exchangeCurrency != ""
