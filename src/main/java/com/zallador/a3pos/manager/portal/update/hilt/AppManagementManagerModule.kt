/*
 * Wires app management into Hilt's application-wide singleton component by supplying two scoped
 * objects. The first is the AppManagementManager interface, backed by AppManagementManagerImpl. It
 * is built from SPManager, the AppManagementRepository and four app management use cases that Hilt
 * resolves from the graph. The second is the blocking in-progress check, which also takes the
 * repository from the graph.
 */
package com.zallador.a3pos.manager.portal.update.hilt

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import com.zallador.a3pos.manager.portal.update.AppManagementManager
import com.zallador.a3pos.manager.portal.update.AppManagementManagerImpl
import com.zallador.a3pos.manager.portal.update.domain.IsAppOperationInProgressBlockingUseCase
import com.zallador.a3pos.utils.SPManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository
import sk.aldatra.kit.provider.appmanagement.domain.usecase.GetValidatedRuntimeAppOperationsUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.IsAppManagementReadyUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.IsPreActivationAppOperationsAvailableUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.scheduling.RescheduleAppOperationCheckUseCase

@InstallIn(SingletonComponent::class)
@Module
object AppManagementManagerModule {

    @Provides
    @Singleton
    fun provideAppManagementManager(
        spManager: SPManager,
        appManagementRepository: AppManagementRepository,
        isAppManagementReadyUseCase: IsAppManagementReadyUseCase,
        isPreActivationAppOperationsAvailableUseCase: IsPreActivationAppOperationsAvailableUseCase,
        getValidatedRuntimeAppOperationsUseCase: GetValidatedRuntimeAppOperationsUseCase,
        rescheduleAppOperationCheckUseCase: RescheduleAppOperationCheckUseCase,
    ): AppManagementManager {
        // Named arguments keep this call correct even if the constructor's parameter order
        // changes. Returning the interface type means consumers never depend on the Impl directly.
        return AppManagementManagerImpl(
            spManager = spManager,
            appManagementRepository = appManagementRepository,
            isAppManagementReadyUseCase = isAppManagementReadyUseCase,
            isPreActivationAppOperationsAvailableUseCase = isPreActivationAppOperationsAvailableUseCase,
            getValidatedRuntimeAppOperationsUseCase = getValidatedRuntimeAppOperationsUseCase,
            rescheduleAppOperationCheckUseCase = rescheduleAppOperationCheckUseCase
        )
    }

    @Provides
    @Singleton
    fun provideIsAppOperationInProgressBlockingUseCase(
        appManagementRepository: AppManagementRepository
    ): IsAppOperationInProgressBlockingUseCase {
        // The use case class declares no @Inject constructor, so this provider is how Hilt builds
        // it. Its invoke wraps the repository call in runBlocking, so it suits synchronous callers
        // only.
        return IsAppOperationInProgressBlockingUseCase(
            appManagementRepository = appManagementRepository
        )
    }
}
