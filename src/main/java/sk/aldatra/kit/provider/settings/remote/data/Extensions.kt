/*
 * Classifies the MobileWaiter option: LOCAL_SERVER means primary device, REMOTE_SERVER means
 * secondary, and either one counts as mobile waiter enabled.
 */
package sk.aldatra.kit.provider.settings.remote.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey.MobileWaiter.Option

fun Option.isPrimaryDevice(): Boolean = this == Option.LOCAL_SERVER

fun Option.isSecondaryDevice(): Boolean = this == Option.REMOTE_SERVER

fun Option.isMobileWaiterEnabled(): Boolean = isPrimaryDevice() || isSecondaryDevice()

/**
 * Suspends only until the first option is emitted, and an empty flow gives false.
 */
suspend fun Flow<Option>.isPrimaryDevice(): Boolean = firstOrNull()?.isPrimaryDevice() == true

suspend fun Flow<Option>.isSecondaryDevice(): Boolean = firstOrNull()?.isSecondaryDevice() == true

suspend fun Flow<Option>.isMobileWaiterEnabled(): Boolean = firstOrNull()?.isMobileWaiterEnabled() == true
