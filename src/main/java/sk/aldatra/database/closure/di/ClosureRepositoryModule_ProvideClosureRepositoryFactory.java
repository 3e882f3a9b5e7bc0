/*
 * Dagger factory that supplies a ClosureRepository. On each call, get takes a DBHelper from its
 * provider and passes it to the static provideClosureRepository, which delegates to the
 * ClosureRepositoryModule instance. That method throws if the module returns null. create only
 * wraps the provider, so no DBHelper is resolved until get runs.
 */
package sk.aldatra.database.closure.di;

import com.zallador.a3pos.db.DBHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.database.closure.domain.ClosureRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ClosureRepositoryModule_ProvideClosureRepositoryFactory implements Factory<ClosureRepository> {
  private final Provider<DBHelper> dbHelperProvider;

  public ClosureRepositoryModule_ProvideClosureRepositoryFactory(Provider<DBHelper> dbHelperProvider) {
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public ClosureRepository get() {
    return provideClosureRepository(dbHelperProvider.get());
  }

  public static ClosureRepositoryModule_ProvideClosureRepositoryFactory create(
      Provider<DBHelper> dbHelperProvider) {
    return new ClosureRepositoryModule_ProvideClosureRepositoryFactory(dbHelperProvider);
  }

  public static ClosureRepository provideClosureRepository(DBHelper dbHelper) {
    return Preconditions.checkNotNullFromProvides(ClosureRepositoryModule.INSTANCE.provideClosureRepository(dbHelper));
  }
}
