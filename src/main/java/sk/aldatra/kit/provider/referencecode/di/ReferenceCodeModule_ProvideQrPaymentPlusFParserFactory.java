/*
 * Dagger factory for QrPaymentPlusFParser that needs no inputs; get() returns the result of
 * ReferenceCodeModule.INSTANCE.provideQrPaymentPlusFParser() each time.
 */
package sk.aldatra.kit.provider.referencecode.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.referencecode.domain.QrPaymentPlusFParser;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReferenceCodeModule_ProvideQrPaymentPlusFParserFactory implements Factory<QrPaymentPlusFParser> {
  @Override
  public QrPaymentPlusFParser get() {
    return provideQrPaymentPlusFParser();
  }

  public static ReferenceCodeModule_ProvideQrPaymentPlusFParserFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QrPaymentPlusFParser provideQrPaymentPlusFParser() {
    // checkNotNullFromProvides throws if the module method yields null, so callers never receive
    // null.
    return Preconditions.checkNotNullFromProvides(ReferenceCodeModule.INSTANCE.provideQrPaymentPlusFParser());
  }

  // The single factory instance lives here and is created lazily, the first time create() touches
  // the holder.
  private static final class InstanceHolder {
    private static final ReferenceCodeModule_ProvideQrPaymentPlusFParserFactory INSTANCE = new ReferenceCodeModule_ProvideQrPaymentPlusFParserFactory();
  }
}
