/*
 * Passes the drawer accumulation flag and the automatic withdrawal options straight through to the
 * remote settings repository. The getters read the repository on every access, while the options
 * flow is taken once at construction. Both change methods write the repository properties
 * directly, without comparing against the current value.
 */
package com.zallador.a3pos.fragments.settings.closure

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

class DrawerSettingsManager @Inject constructor(
	private val remoteSettingsRepository: RemoteSettingsRepository,
) {

	val drawerAccumulationEnabled: Boolean get() = remoteSettingsRepository.drawerAccumulationEnabled
	val automaticDrawerWithdrawalOptions: Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option>
		get() = remoteSettingsRepository.automaticDrawerWithdrawalEnabled

	private val automaticDrawerWithdrawalOptionsFlow: Flow<Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option>> =
		remoteSettingsRepository.automaticDrawerWithdrawalEnabledFlow

	/**
	 * Returns the same flow instance on every call.
	 */
	fun getAutomaticDrawerWithdrawalOptionsFlow() = automaticDrawerWithdrawalOptionsFlow

	fun changeDrawerAccumulationEnabled(value: Boolean) {
		remoteSettingsRepository.drawerAccumulationEnabled = value
	}

	fun changeAutomaticDrawerWithdrawalOptions(options: Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option>) {
		remoteSettingsRepository.automaticDrawerWithdrawalEnabled = options
	}
}
