/*
 * Dagger factory for ReferenceCodeProvider, built from a ReferenceCodeDataSource and a
 * ReferenceCodeConfigProvider; get() resolves both and passes them to
 * ReferenceCodeModule.INSTANCE.provideReferenceCodeProvider.
 */
package sk.aldatra.kit.provider.referencecode.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.referencecode.data.ReferenceCodeDataSource;
import sk.aldatra.kit.provider.referencecode.domain.ReferenceCodeConfigProvider;
import sk.aldatra.kit.provider.referencecode.domain.ReferenceCodeProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReferenceCodeModule_ProvideReferenceCodeProviderFactory implements Factory<ReferenceCodeProvider> {
  // Resolved on each get(); the data source it yields is the first argument to the module method.
  private final Provider<ReferenceCodeDataSource> referenceCodeDataSourceProvider;

  // Holds a javax Provider wrapping the ReferenceCodeConfigProvider, resolved per get() as the
  // second argument.
  private final Provider<ReferenceCodeConfigProvider> referenceCodeConfigProvider;

  public ReferenceCodeModule_ProvideReferenceCodeProviderFactory(
      Provider<ReferenceCodeDataSource> referenceCodeDataSourceProvider,
      Provider<ReferenceCodeConfigProvider> referenceCodeConfigProvider) {
    this.referenceCodeDataSourceProvider = referenceCodeDataSourceProvider;
    this.referenceCodeConfigProvider = referenceCodeConfigProvider;
  }

  @Override
  public ReferenceCodeProvider get() {
    // The data source is resolved before the config, matching the module method's parameter order.
    return provideReferenceCodeProvider(referenceCodeDataSourceProvider.get(), referenceCodeConfigProvider.get());
  }

  public static ReferenceCodeModule_ProvideReferenceCodeProviderFactory create(
      Provider<ReferenceCodeDataSource> referenceCodeDataSourceProvider,
      Provider<ReferenceCodeConfigProvider> referenceCodeConfigProvider) {
    // Builds a new factory on every call rather than sharing one instance.
    return new ReferenceCodeModule_ProvideReferenceCodeProviderFactory(referenceCodeDataSourceProvider, referenceCodeConfigProvider);
  }

  public static ReferenceCodeProvider provideReferenceCodeProvider(
      ReferenceCodeDataSource referenceCodeDataSource,
      ReferenceCodeConfigProvider referenceCodeConfigProvider) {
    // checkNotNullFromProvides turns a null from the module method into an exception, so no null
    // provider is injected.
    return Preconditions.checkNotNullFromProvides(ReferenceCodeModule.INSTANCE.provideReferenceCodeProvider(referenceCodeDataSource, referenceCodeConfigProvider));
  }
}
