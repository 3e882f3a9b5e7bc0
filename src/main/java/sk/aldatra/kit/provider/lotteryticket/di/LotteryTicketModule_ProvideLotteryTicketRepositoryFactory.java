/*
 * Supplies LotteryTicketRepository instances to Dagger by taking a data source, a serial-number
 * repository and a project config from three providers and passing them to
 * LotteryTicketModule.INSTANCE.provideLotteryTicketRepository. The constructor only stores the
 * providers, and nothing is resolved until get() runs. Each get() call asks every provider again.
 * The static provide method can also be called directly with ready objects, and it rejects a null
 * result from the module.
 */
package sk.aldatra.kit.provider.lotteryticket.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.lotteryticket.domain.LotteryTicketRepository;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.server.lotteryticket.LotteryTicketDataSource;

public final class LotteryTicketModule_ProvideLotteryTicketRepositoryFactory implements Factory<LotteryTicketRepository> {
  private final Provider<LotteryTicketDataSource> lotteryTicketDataSourceProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  public LotteryTicketModule_ProvideLotteryTicketRepositoryFactory(
      Provider<LotteryTicketDataSource> lotteryTicketDataSourceProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider) {
    this.lotteryTicketDataSourceProvider = lotteryTicketDataSourceProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.projectConfigProvider = projectConfigProvider;
  }

  @Override
  public LotteryTicketRepository get() {
    // Java evaluates these arguments left to right, so the data source is resolved first, then the
    // serial-number repository, then the config. If an earlier provider throws, the later ones are
    // never asked.
    return provideLotteryTicketRepository(lotteryTicketDataSourceProvider.get(), serialNumberRepositoryProvider.get(), projectConfigProvider.get());
  }

  /**
   * Returns a new factory on every call, holding exactly the providers given.
   */
  public static LotteryTicketModule_ProvideLotteryTicketRepositoryFactory create(
      Provider<LotteryTicketDataSource> lotteryTicketDataSourceProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider) {
    return new LotteryTicketModule_ProvideLotteryTicketRepositoryFactory(lotteryTicketDataSourceProvider, serialNumberRepositoryProvider, projectConfigProvider);
  }

  public static LotteryTicketRepository provideLotteryTicketRepository(
      LotteryTicketDataSource lotteryTicketDataSource,
      SerialNumberRepository serialNumberRepository, ProjectConfig projectConfig) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // this method never hands back a null repository.
    return Preconditions.checkNotNullFromProvides(LotteryTicketModule.INSTANCE.provideLotteryTicketRepository(lotteryTicketDataSource, serialNumberRepository, projectConfig));
  }
}
