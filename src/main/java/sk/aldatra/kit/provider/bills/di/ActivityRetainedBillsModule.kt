/*
 * Hilt module that builds the observer that sends bill status commands to a secondary display, and
 * installs it at activity-retained lifetime so it survives configuration changes. Hilt resolves
 * each parameter from its graph, including bindings from the included BillsModule. The provider
 * passes them straight into the constructor. The observer receives the coroutine scope bound under
 * the @IO qualifier, not one owned by the activity.
 */
package sk.aldatra.kit.provider.bills.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.android.components.ActivityRetainedComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import sk.aldatra.kit.provider.bills.domain.observer.SecondaryDisplayBillStatusObserver
import sk.aldatra.kit.provider.bills.domain.usecase.computing.RemainingAmountToPayUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.computing.TotalAmountUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.computing.TotalBillPaymentsUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.SendBillStatusDisplayCommandsUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.device.domain.GetIsPosUseCase
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

/**
 * Bills managers and observers for usage inside an Activity.
 */
@Module(
    includes = [
        BillsModule::class,
    ]
)
/**
 * Installing here makes the bindings available to activity-retained components and to narrower
 * ones such as activities, fragments and view models.
 */
@InstallIn(ActivityRetainedComponent::class)
class ActivityRetainedBillsModule {

    /**
     * With no scope annotation, each injection request builds a new observer instance, even within
     * one activity-retained component.
     */
    @Provides
    fun provideSecondaryDisplayBillStatusObserver(
        sendBillStatusDisplayCommandsUseCase: SendBillStatusDisplayCommandsUseCase,
        totalBillPaymentsUseCase: TotalBillPaymentsUseCase,
        remainingAmountToPayUseCase: RemainingAmountToPayUseCase,
        totalAmountUseCase: TotalAmountUseCase,
        remoteSettingsRepository: RemoteSettingsRepository,
        billRepository: BillRepository,
        billItemRepository: BillItemRepository,
        billPaymentRepository: BillPaymentRepository,
        getIsPosUseCase: GetIsPosUseCase,
        @IO ioCoroutineScope: CoroutineScope,
    ): SecondaryDisplayBillStatusObserver {
        // Named arguments keep each dependency tied to the right constructor parameter even if the
        // parameter order changes.
        return SecondaryDisplayBillStatusObserver(
            sendBillStatusDisplayCommandsUseCase = sendBillStatusDisplayCommandsUseCase,
            totalBillPaymentsUseCase = totalBillPaymentsUseCase,
            remainingAmountToPayUseCase = remainingAmountToPayUseCase,
            totalAmountUseCase = totalAmountUseCase,
            remoteSettingsRepository = remoteSettingsRepository,
            billRepository = billRepository,
            billItemRepository = billItemRepository,
            billPaymentRepository = billPaymentRepository,
            getIsPosUseCase = getIsPosUseCase,
            ioCoroutineScope = ioCoroutineScope,
        )
    }
}
