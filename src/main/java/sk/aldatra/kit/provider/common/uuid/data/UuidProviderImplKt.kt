/*
 * Builds the internal provider, tagging every UUID name with the project's application id and
 * reading the process id from pidProvider.
 */
@file:JvmName("UuidProviderImplKt")

package sk.aldatra.kit.provider.common.uuid.data

import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.common.uuid.domain.PidProvider
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider

fun createUuidProvider(
    projectConfig: ProjectConfig,
    pidProvider: PidProvider
): UuidProvider = UuidProviderImpl(
    projectConfig.applicationId,
    pidProvider
)
