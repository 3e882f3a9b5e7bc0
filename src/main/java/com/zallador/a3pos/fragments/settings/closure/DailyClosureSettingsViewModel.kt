package com.zallador.a3pos.fragments.settings.closure

import com.zallador.a3pos.R
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Maps a withdrawal checkbox id to its option; any other view id throws IllegalArgumentException.
 */
fun Int.toAutomaticDrawerWithdrawalOption() = when (this) {
	R.id.checkBoxAutomaticDrawerWithdrawalCash -> RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.CASH
	R.id.checkBoxAutomaticDrawerWithdrawalCards -> RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.CARDS
	R.id.checkBoxAutomaticDrawerWithdrawalVouchers -> RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.VOUCHERS
	else -> throw IllegalArgumentException("Unknown buttonResId")
}
