/*
 * Declares the singleton-scoped dependencies that the PLU closure provider object reads from the
 * application's Hilt graph through EntryPointAccessors.fromApplication. An object cannot receive
 * constructor injection, so it uses this entry point instead.
 */
package com.zallador.a3pos.closures.plu

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.manager.authentication.AuthenticationManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sk.aldatra.database.receipt.domain.GetReceiptProductsBetweenDatesUseCase
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PluClosureDataProviderEntryPoint {

    val nativeCommunicator: NativeCommunicator
    val getReceiptProductsBetweenDatesUseCase: GetReceiptProductsBetweenDatesUseCase
    val uuidProvider: UuidProvider
    val authenticationManager: AuthenticationManager
}
