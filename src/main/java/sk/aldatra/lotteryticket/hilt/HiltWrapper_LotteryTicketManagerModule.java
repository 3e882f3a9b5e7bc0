/*
 * Empty Dagger module that only includes LotteryTicketManagerModule's bindings.
 */
package sk.aldatra.lotteryticket.hilt;

@dagger.Module(
    includes = LotteryTicketManagerModule.class
)
public final class HiltWrapper_LotteryTicketManagerModule {
}
