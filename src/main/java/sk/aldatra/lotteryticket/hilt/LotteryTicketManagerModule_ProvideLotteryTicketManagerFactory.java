/*
 * Assembles a LotteryTicketManager from three dependencies, an Android Context, a BarcodesManager
 * and a LotteryTicketRepository, each held as a Provider. get() resolves all three and passes them
 * in that order to LotteryTicketManagerModule.INSTANCE.provideLotteryTicketManager. The static
 * create() wires up the factory, and the static provideLotteryTicketManager lets a component call
 * the module directly with values it already has.
 */
package sk.aldatra.lotteryticket.hilt;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.codelists.barcodes.manager.BarcodesManager;
import sk.aldatra.kit.provider.lotteryticket.domain.LotteryTicketRepository;
import sk.aldatra.lotteryticket.manager.LotteryTicketManager;

public final class LotteryTicketManagerModule_ProvideLotteryTicketManagerFactory implements Factory<LotteryTicketManager> {
  /**
   * The providers are stored unresolved, so building this factory creates none of the three
   * dependencies.
   */
  private final Provider<Context> contextProvider;

  private final Provider<BarcodesManager> barcodesManagerProvider;

  private final Provider<LotteryTicketRepository> lotteryTicketRepositoryProvider;

  public LotteryTicketManagerModule_ProvideLotteryTicketManagerFactory(
      Provider<Context> contextProvider, Provider<BarcodesManager> barcodesManagerProvider,
      Provider<LotteryTicketRepository> lotteryTicketRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.barcodesManagerProvider = barcodesManagerProvider;
    this.lotteryTicketRepositoryProvider = lotteryTicketRepositoryProvider;
  }

  @Override
  public LotteryTicketManager get() {
    // The arguments are evaluated left to right, Context first; if one provider throws, the later
    // ones are not asked and no manager is built.
    return provideLotteryTicketManager(contextProvider.get(), barcodesManagerProvider.get(), lotteryTicketRepositoryProvider.get());
  }

  public static LotteryTicketManagerModule_ProvideLotteryTicketManagerFactory create(
      Provider<Context> contextProvider, Provider<BarcodesManager> barcodesManagerProvider,
      Provider<LotteryTicketRepository> lotteryTicketRepositoryProvider) {
    return new LotteryTicketManagerModule_ProvideLotteryTicketManagerFactory(contextProvider, barcodesManagerProvider, lotteryTicketRepositoryProvider);
  }

  public static LotteryTicketManager provideLotteryTicketManager(Context context,
      BarcodesManager barcodesManager, LotteryTicketRepository lotteryTicketRepository) {
    // Rejects a null manager from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(LotteryTicketManagerModule.INSTANCE.provideLotteryTicketManager(context, barcodesManager, lotteryTicketRepository));
  }
}
