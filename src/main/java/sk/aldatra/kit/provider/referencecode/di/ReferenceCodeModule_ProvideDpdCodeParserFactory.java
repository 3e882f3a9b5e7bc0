/*
 * Dagger factory for DpdCodeParser that takes no dependencies; each get() returns whatever
 * ReferenceCodeModule.INSTANCE.provideDpdCodeParser() builds.
 */
package sk.aldatra.kit.provider.referencecode.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.referencecode.domain.DpdCodeParser;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReferenceCodeModule_ProvideDpdCodeParserFactory implements Factory<DpdCodeParser> {
  @Override
  public DpdCodeParser get() {
    return provideDpdCodeParser();
  }

  public static ReferenceCodeModule_ProvideDpdCodeParserFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DpdCodeParser provideDpdCodeParser() {
    // checkNotNullFromProvides throws rather than let a null from the module method reach the
    // graph.
    return Preconditions.checkNotNullFromProvides(ReferenceCodeModule.INSTANCE.provideDpdCodeParser());
  }

  // Lazy holder: the single shared factory is created when create() first loads this class.
  private static final class InstanceHolder {
    private static final ReferenceCodeModule_ProvideDpdCodeParserFactory INSTANCE = new ReferenceCodeModule_ProvideDpdCodeParserFactory();
  }
}
