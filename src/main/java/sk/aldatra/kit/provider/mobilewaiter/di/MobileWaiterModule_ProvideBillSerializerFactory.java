/*
 * Supplies a BillSerializer that needs no inputs by delegating to MobileWaiterModule.INSTANCE and
 * rejecting a null result. create() hands out one shared factory kept in a nested holder class.
 */
package sk.aldatra.kit.provider.mobilewaiter.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.mobilewaiter.domain.BillSerializer;

public final class MobileWaiterModule_ProvideBillSerializerFactory implements Factory<BillSerializer> {
  @Override
  public BillSerializer get() {
    return provideBillSerializer();
  }

  public static MobileWaiterModule_ProvideBillSerializerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BillSerializer provideBillSerializer() {
    return Preconditions.checkNotNullFromProvides(MobileWaiterModule.INSTANCE.provideBillSerializer());
  }

  /**
   * The JVM initializes this holder only on first access to INSTANCE, so the shared factory is
   * built lazily and only once, even with concurrent callers.
   */
  private static final class InstanceHolder {
    private static final MobileWaiterModule_ProvideBillSerializerFactory INSTANCE = new MobileWaiterModule_ProvideBillSerializerFactory();
  }
}
