/*
 * Supplies a LotteryTicketManager to Hilt by building LotteryTicketManagerImpl from the
 * application context, the barcodes manager and the ticket repository.
 */
package sk.aldatra.lotteryticket.hilt

import dagger.hilt.android.components.FragmentComponent

import dagger.hilt.InstallIn

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import sk.aldatra.codelists.barcodes.manager.BarcodesManager
import sk.aldatra.kit.provider.lotteryticket.domain.LotteryTicketRepository
import sk.aldatra.lotteryticket.manager.LotteryTicketManager
import sk.aldatra.lotteryticket.manager.LotteryTicketManagerImpl

/**
 * The module is installed in FragmentComponent and the provider is unscoped, so each injection
 * request builds a new manager with its own state.
 */
@InstallIn(FragmentComponent::class)
@Module
object LotteryTicketManagerModule {

    @Provides
    fun provideLotteryTicketManager(
        @ApplicationContext context: Context,
        barcodesManager: BarcodesManager,
        lotteryTicketRepository: LotteryTicketRepository
    ): LotteryTicketManager = LotteryTicketManagerImpl(
        context,
        barcodesManager,
        lotteryTicketRepository
    )
}
