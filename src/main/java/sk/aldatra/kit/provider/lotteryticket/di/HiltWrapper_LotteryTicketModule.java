/*
 * Pulls LotteryTicketModule into the Dagger graph by listing it under includes, so its bindings
 * reach any component that installs this module.
 */
package sk.aldatra.kit.provider.lotteryticket.di;

import dagger.Module;

@Module(
    includes = {
        LotteryTicketModule.class
    }
)
public final class HiltWrapper_LotteryTicketModule {
}
