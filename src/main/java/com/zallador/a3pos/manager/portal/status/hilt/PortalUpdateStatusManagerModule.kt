/*
 * Hilt module that puts the portal update-status manager and the use case that gathers
 * update-status data into the application-wide dependency graph. Both providers are scoped
 * @Singleton inside SingletonComponent, so each object is built once on first injection and then
 * shared for the app's lifetime. The manager is built from WorkManager alone. The use case needs
 * platform, connectivity, storage, SIM, preference and project-config dependencies, and each of
 * these must have a binding in the graph.
 */
package com.zallador.a3pos.manager.portal.status.hilt

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import androidx.work.WorkManager

import com.zallador.a3pos.manager.portal.status.data.GetUpdateStatusDataOrNullUseCase
import com.zallador.a3pos.manager.portal.status.data.PortalUpdateStatusManagerImpl
import com.zallador.a3pos.manager.portal.status.domain.PortalUpdateStatusManager
import com.zallador.a3pos.utils.SPManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.common.storage.domain.StorageRepository
import sk.aldatra.kit.provider.connectivity.domain.NetworkConnectivityRepository
import sk.aldatra.kit.provider.connectivity.domain.SimCardRepository
import sk.aldatra.kit.provider.platform.information.domain.PlatformInformationRepository

@InstallIn(SingletonComponent::class)
@Module
object PortalUpdateStatusManagerModule {

    @Provides
    @Singleton
    fun providePortalUpdateStatusManager(
        workManager: WorkManager
    ): PortalUpdateStatusManager {
        // Binds the PortalUpdateStatusManager interface to PortalUpdateStatusManagerImpl, so
        // injectors of the interface all receive this single instance.
        return PortalUpdateStatusManagerImpl(
            workManager = workManager,
        )
    }

    @Provides
    @Singleton
    fun provideGetUpdateStatusDataOrNullUseCase(
        platformInformationRepository: PlatformInformationRepository,
        networkConnectivityRepository: NetworkConnectivityRepository,
        storageRepository: StorageRepository,
        simCardRepository: SimCardRepository,
        spManager: SPManager,
        projectConfig: ProjectConfig,
    ): GetUpdateStatusDataOrNullUseCase {
        // Arguments are passed by position, so their order must follow the constructor's parameter
        // order.
        return GetUpdateStatusDataOrNullUseCase(
            platformInformationRepository,
            networkConnectivityRepository,
            storageRepository,
            simCardRepository,
            spManager,
            projectConfig,
        )
    }
}
