/*
 * Supplies a PayBySquareDecoder from PayBySquareModule.INSTANCE.providePayBySquareDecoder. The
 * method has no inputs, so one shared factory instance is enough.
 */
package sk.aldatra.kit.tool.paybysquare.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.tool.paybysquare.domain.PayBySquareDecoder;

public final class PayBySquareModule_ProvidePayBySquareDecoderFactory implements Factory<PayBySquareDecoder> {
  @Override
  public PayBySquareDecoder get() {
    return providePayBySquareDecoder();
  }

  public static PayBySquareModule_ProvidePayBySquareDecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException if the module returns a null decoder.
   */
  public static PayBySquareDecoder providePayBySquareDecoder() {
    return Preconditions.checkNotNullFromProvides(PayBySquareModule.INSTANCE.providePayBySquareDecoder());
  }

  /**
   * Built lazily on the first create() call, and only once.
   */
  private static final class InstanceHolder {
    private static final PayBySquareModule_ProvidePayBySquareDecoderFactory INSTANCE = new PayBySquareModule_ProvidePayBySquareDecoderFactory();
  }
}
