/*
 * Tells Hilt how to build the lottery ticket data source: any injected LotteryTicketDataSource is
 * a LotteryTicketDataSourceImpl built on the ApiClient from the singleton component.
 */
package sk.aldatra.kit.provider.server.lotteryticket.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.lotteryticket.LotteryTicketDataSource
import sk.aldatra.kit.provider.server.lotteryticket.LotteryTicketDataSourceImpl

@InstallIn(SingletonComponent::class)
@Module
internal object LotteryTicketModule {

    /**
     * Has no scope annotation, so each injection gets a new instance.
     */
    @Provides
    fun provideLotteryTicketDataSource(
        apiClient: ApiClient,
    ): LotteryTicketDataSource = LotteryTicketDataSourceImpl(
        apiClient = apiClient
    )

}
