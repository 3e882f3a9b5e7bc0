/*
 * Dagger module that only pulls LotteryTicketModule's bindings into the graph.
 */
package sk.aldatra.kit.provider.server.lotteryticket.di;

import dagger.Module;

@Module(
        includes = {LotteryTicketModule.class}
)
public final class HiltWrapper_LotteryTicketModule {
}
