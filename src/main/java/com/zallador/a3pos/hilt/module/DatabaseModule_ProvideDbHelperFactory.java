/*
 * Dagger factory that obtains a DBHelper for a Context by delegating to
 * DatabaseModule.provideDbHelper. The instance keeps only the Context provider. The static method
 * serves callers that already hold a Context.
 */
package com.zallador.a3pos.hilt.module;

import android.content.Context;

import com.zallador.a3pos.db.DBHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDbHelperFactory implements Factory<DBHelper> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideDbHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DBHelper get() {
    // Every get fetches the Context and calls the module again; this class keeps no DBHelper.
    return provideDbHelper(contextProvider.get());
  }

  public static DatabaseModule_ProvideDbHelperFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideDbHelperFactory(contextProvider);
  }

  public static DBHelper provideDbHelper(Context context) {
    // A null DBHelper from the module triggers an exception here.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDbHelper(context));
  }
}
