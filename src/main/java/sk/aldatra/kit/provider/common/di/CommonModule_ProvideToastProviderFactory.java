/*
 * Supplies a ToastProvider built from an Android Context. The context provider is resolved in
 * get() and passed to CommonModule.INSTANCE, and a null result throws instead of being returned.
 * create() wraps the given provider in a new factory.
 */
package sk.aldatra.kit.provider.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.toast.ToastProvider;

public final class CommonModule_ProvideToastProviderFactory implements Factory<ToastProvider> {
  private final Provider<Context> contextProvider;

  public CommonModule_ProvideToastProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ToastProvider get() {
    // The module method runs again on each get() with the context returned at that moment.
    return provideToastProvider(contextProvider.get());
  }

  public static CommonModule_ProvideToastProviderFactory create(Provider<Context> contextProvider) {
    return new CommonModule_ProvideToastProviderFactory(contextProvider);
  }

  public static ToastProvider provideToastProvider(Context context) {
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideToastProvider(context));
  }
}
