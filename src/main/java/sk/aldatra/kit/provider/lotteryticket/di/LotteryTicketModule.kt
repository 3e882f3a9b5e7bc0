/*
 * Binds LotteryTicketRepository to LotteryTicketRepositoryImpl for Hilt, passing in the data
 * source, serial number repository and project config that the graph already supplies.
 */
package sk.aldatra.kit.provider.lotteryticket.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.lotteryticket.data.LotteryTicketRepositoryImpl
import sk.aldatra.kit.provider.lotteryticket.domain.LotteryTicketRepository
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.lotteryticket.LotteryTicketDataSource

@InstallIn(SingletonComponent::class)
@Module
internal object LotteryTicketModule {

    /**
     * Singleton scope gives every injection site in SingletonComponent the same instance, and each
     * parameter needs its own binding or the graph fails to compile.
     */
    @Singleton
    @Provides
    fun provideLotteryTicketRepository(
        lotteryTicketDataSource: LotteryTicketDataSource,
        serialNumberRepository: SerialNumberRepository,
        projectConfig: ProjectConfig
    ): LotteryTicketRepository = LotteryTicketRepositoryImpl(
        lotteryTicketDataSource = lotteryTicketDataSource,
        serialNumberRepository = serialNumberRepository,
        projectConfig = projectConfig
    )

}
