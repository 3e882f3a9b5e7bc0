/*
 * Provides the service that prints orders as a single application-wide instance. It wires the
 * service to the order repository, authentication, remote settings, the print use case and the @IO
 * coroutine scope.
 */
package sk.aldatra.kit.provider.bills.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import sk.aldatra.kit.provider.auth.domain.AuthRepository
import sk.aldatra.kit.provider.bills.domain.order.OrderPrintingService
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.PrintOrderUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillOrdersRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

@InstallIn(SingletonComponent::class)
@Module
class BillOrdersModule {

    @Provides
    @Singleton
    fun provideOrderPrintingService(
        @IO ioCoroutineScope: CoroutineScope,
        billOrdersRepository: BillOrdersRepository,
        authRepository: AuthRepository,
        remoteSettingsRepository: RemoteSettingsRepository,
        printOrderUseCase: PrintOrderUseCase,
    ): OrderPrintingService {
        return OrderPrintingService(
            ioCoroutineScope = ioCoroutineScope,
            billOrdersRepository = billOrdersRepository,
            authRepository = authRepository,
            remoteSettingsRepository = remoteSettingsRepository,
            printOrderUseCase = printOrderUseCase,
        )
    }
}
