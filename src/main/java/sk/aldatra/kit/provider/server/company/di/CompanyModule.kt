/*
 * Registers Hilt bindings in the singleton component that build the company detail and bank
 * account data sources around the injected ApiClient.
 */
package sk.aldatra.kit.provider.server.company.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.company.data.BankAccountsDataSource
import sk.aldatra.kit.provider.server.company.data.CompanyDetailDataSource

@InstallIn(SingletonComponent::class)
@Module
object CompanyModule {

    /**
     * With no scope annotation, Hilt builds a new data source on each injection, while the
     * ApiClient comes from the graph.
     */
    @Provides
    fun provideCompanyDetailDataSource(apiClient: ApiClient): CompanyDetailDataSource {
        return CompanyDetailDataSource(apiClient)
    }

    @Provides
    fun provideBankAccountsDataSource(apiClient: ApiClient): BankAccountsDataSource {
        return BankAccountsDataSource(apiClient)
    }
}
