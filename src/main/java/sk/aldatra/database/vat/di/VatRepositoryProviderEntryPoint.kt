/*
 * Hilt entry point on the singleton component that VatRepositoryProvider uses to pull the
 * VatRepository binding.
 */
package sk.aldatra.database.vat.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import sk.aldatra.database.vat.domain.VatRepository

@EntryPoint
@InstallIn(SingletonComponent::class)
interface VatRepositoryProviderEntryPoint {
    fun getVatRepository(): VatRepository
}
