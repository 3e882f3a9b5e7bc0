/*
 * Hilt entry point on the singleton component that exposes the DocumentStatusRepository binding
 * read by DocumentStatusRepositoryProvider.
 */
package sk.aldatra.database.documentstatus.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DocumentStatusRepositoryProviderEntryPoint {
    val documentStatusRepository: DocumentStatusRepository
}
