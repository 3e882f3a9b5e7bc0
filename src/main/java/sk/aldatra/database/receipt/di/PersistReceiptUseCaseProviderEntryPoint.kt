/*
 * Hilt entry point on the singleton component that lets PersistReceiptUseCaseProvider pull
 * PersistReceiptUseCase out of the graph without constructor injection.
 */
package sk.aldatra.database.receipt.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sk.aldatra.database.receipt.domain.PersistReceiptUseCase

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PersistReceiptUseCaseProviderEntryPoint {
    fun getPersistReceiptUseCase(): PersistReceiptUseCase
}
