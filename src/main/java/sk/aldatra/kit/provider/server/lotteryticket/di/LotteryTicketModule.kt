package sk.aldatra.kit.provider.server.lotteryticket.di

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.lotteryticket.LotteryTicketDataSource
import sk.aldatra.kit.provider.server.lotteryticket.LotteryTicketDataSourceImpl

@Module
internal object LotteryTicketModule {

    @Provides
    fun provideLotteryTicketDataSource(
        apiClient: ApiClient,
    ): LotteryTicketDataSource = LotteryTicketDataSourceImpl(
        apiClient = apiClient
    )

}
