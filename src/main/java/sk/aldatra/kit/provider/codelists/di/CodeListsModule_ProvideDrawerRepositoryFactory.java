/*
 * Produces a DrawerRepository that CodeListsModule builds over a DrawersDataSource. That data
 * source is the output of the drawers data source factory in this package. The repository
 * therefore sits on top of the database and IO dispatcher chain.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.drawers.data.DrawersDataSource;
import sk.aldatra.kit.provider.codelists.drawers.domain.repository.DrawerRepository;

public final class CodeListsModule_ProvideDrawerRepositoryFactory implements Factory<DrawerRepository> {
  /**
   * Holding the provider defers building the data source until get runs.
   */
  private final Provider<DrawersDataSource> drawersDataSourceProvider;

  public CodeListsModule_ProvideDrawerRepositoryFactory(
      Provider<DrawersDataSource> drawersDataSourceProvider) {
    this.drawersDataSourceProvider = drawersDataSourceProvider;
  }

  @Override
  public DrawerRepository get() {
    // Every call resolves the data source again and asks the module for a repository.
    return provideDrawerRepository(drawersDataSourceProvider.get());
  }

  public static CodeListsModule_ProvideDrawerRepositoryFactory create(
      Provider<DrawersDataSource> drawersDataSourceProvider) {
    return new CodeListsModule_ProvideDrawerRepositoryFactory(drawersDataSourceProvider);
  }

  public static DrawerRepository provideDrawerRepository(
      DrawersDataSource drawersDataSource) {
    // A null from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideDrawerRepository(drawersDataSource));
  }
}
