/*
 * Hilt entry point exposing UuidProvider from the singleton component to UuidProviderProvider.
 */
package sk.aldatra.utils

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider

@EntryPoint
@InstallIn(SingletonComponent::class)
interface UuidProviderProviderEntryPoint {

    fun getUuidProvider(): UuidProvider
}
