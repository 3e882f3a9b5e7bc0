/*
 * Declares a Hilt entry point on the singleton component so callers outside injection can pull the
 * DividingDocumentRepository binding.
 */
package sk.aldatra.database.dividingdocument.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sk.aldatra.database.dividingdocument.domain.DividingDocumentRepository

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DividingDocumentRepositoryProviderEntryPoint {

    fun getDividingDocumentRepository(): DividingDocumentRepository
}
