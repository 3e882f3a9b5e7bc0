/*
 * Hilt entry point on the singleton component that ReceiptProductRepositoryProvider uses to reach
 * ReceiptProductRepository without constructor injection.
 */
package sk.aldatra.database.receipt.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sk.aldatra.database.receipt.domain.ReceiptProductRepository

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ReceiptProductRepositoryProviderEntryPoint {
    fun getReceiptProductRepository(): ReceiptProductRepository
}
