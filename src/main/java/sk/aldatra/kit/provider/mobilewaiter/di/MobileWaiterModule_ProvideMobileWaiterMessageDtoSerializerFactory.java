/*
 * Supplies the MobileWaiterDtoSerializer binding, which needs no inputs, by calling
 * provideMobileWaiterMessageDtoSerializer on MobileWaiterModule.INSTANCE and rejecting null.
 * create() always returns the single factory held in the nested holder.
 */
package sk.aldatra.kit.provider.mobilewaiter.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterDtoSerializer;

public final class MobileWaiterModule_ProvideMobileWaiterMessageDtoSerializerFactory implements Factory<MobileWaiterDtoSerializer> {
  @Override
  public MobileWaiterDtoSerializer get() {
    return provideMobileWaiterMessageDtoSerializer();
  }

  public static MobileWaiterModule_ProvideMobileWaiterMessageDtoSerializerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MobileWaiterDtoSerializer provideMobileWaiterMessageDtoSerializer() {
    return Preconditions.checkNotNullFromProvides(MobileWaiterModule.INSTANCE.provideMobileWaiterMessageDtoSerializer());
  }

  /**
   * Lazy holder: the JVM builds INSTANCE once, on first use of this class, with class
   * initialization making it visible to every thread.
   */
  private static final class InstanceHolder {
    private static final MobileWaiterModule_ProvideMobileWaiterMessageDtoSerializerFactory INSTANCE = new MobileWaiterModule_ProvideMobileWaiterMessageDtoSerializerFactory();
  }
}
