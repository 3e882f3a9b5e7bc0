/*
 * Lets the worker pull the use case and preference manager from the Hilt singleton component,
 * since the worker is constructed without injection.
 */
package com.zallador.a3pos.manager.portal.status.data

import com.zallador.a3pos.utils.SPManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PortalUpdateStatusCoroutineWorkerEntryPoint {

    val getUpdateStatusDataOrNullUseCase: GetUpdateStatusDataOrNullUseCase

    val spManager: SPManager
}
