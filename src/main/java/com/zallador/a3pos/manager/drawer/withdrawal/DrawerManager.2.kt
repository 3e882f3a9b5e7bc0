package com.zallador.a3pos.manager.drawer.withdrawal

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * The when is exhaustive, so a new option will not compile until it gets a payment index here.
 */
internal fun RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.toPaymentIndex(): Int {
    return when (this) {
        RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.CASH -> 1
        RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.CARDS -> 2
        RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.VOUCHERS -> 3
    }
}
