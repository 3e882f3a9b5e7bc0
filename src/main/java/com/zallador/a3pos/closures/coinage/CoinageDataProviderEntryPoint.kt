/*
 * Lets code outside Hilt injection, such as CoinageDataProvider, get the native communicator, UUID
 * provider and authentication manager from the singleton component through EntryPointAccessors.
 */
package com.zallador.a3pos.closures.coinage

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.manager.authentication.AuthenticationManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider

@EntryPoint
@InstallIn(SingletonComponent::class)
interface CoinageDataProviderEntryPoint {
    fun getNativeCommunicator(): NativeCommunicator
    fun getUuidProvider(): UuidProvider
    fun getAuthenticationManager(): AuthenticationManager
}
