/*
 * Dagger factory for EanCodeConverter with no dependencies; get() delegates to
 * ReferenceCodeModule.INSTANCE.provideEanCodeConverter() on every call.
 */
package sk.aldatra.kit.provider.referencecode.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.referencecode.domain.EanCodeConverter;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReferenceCodeModule_ProvideEanCodeConverterFactory implements Factory<EanCodeConverter> {
  @Override
  public EanCodeConverter get() {
    return provideEanCodeConverter();
  }

  public static ReferenceCodeModule_ProvideEanCodeConverterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EanCodeConverter provideEanCodeConverter() {
    // A null from the module method fails here with an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(ReferenceCodeModule.INSTANCE.provideEanCodeConverter());
  }

  // Holds the one shared instance that every create() call returns, built on first access to this
  // class.
  private static final class InstanceHolder {
    private static final ReferenceCodeModule_ProvideEanCodeConverterFactory INSTANCE = new ReferenceCodeModule_ProvideEanCodeConverterFactory();
  }
}
