/*
 * Exposes singleton-component bindings to code that Hilt does not inject, such as
 * FinanceStatusUtil, which obtains an implementation through EntryPointAccessors.fromApplication.
 * Each property is a getter that Hilt generates, and each read delegates to the
 * SingletonComponent's binding for that type.
 */
package com.zallador.a3pos.utils

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.manager.drawer.withdrawal.DrawerManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sk.aldatra.database.financialoperation.domain.GetFinishedFinancialOperationsBeforeClosureUseCase
import sk.aldatra.database.invoice.domain.GetFinishedInvoicesBeforeClosureUseCase
import sk.aldatra.database.vat.domain.VatRepository
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

@EntryPoint
@InstallIn(SingletonComponent::class)
interface FinanceStatusUtilEntryPoint {

    val nativeCommunicator: NativeCommunicator
    val uuidProvider: UuidProvider
    val drawerManager: DrawerManager
    val remoteSettingsRepository: RemoteSettingsRepository
    /**
     * The use cases are read as properties and then called with invoke syntax in getClosureData.
     */
    val getFinishedFinancialOperationsBeforeClosureUseCase: GetFinishedFinancialOperationsBeforeClosureUseCase
    val getFinishedInvoicesBeforeClosureUseCase: GetFinishedInvoicesBeforeClosureUseCase
    val vatRepository: VatRepository
}
