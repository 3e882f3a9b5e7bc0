/*
 * Dagger factory for PayBySquareParser: each get() pulls a PayBySquareDecoder from its provider
 * and passes it to ReferenceCodeModule.INSTANCE.providePayBySquareParser.
 */
package sk.aldatra.kit.provider.referencecode.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.referencecode.domain.PayBySquareParser;
import sk.aldatra.kit.tool.paybysquare.domain.PayBySquareDecoder;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReferenceCodeModule_ProvidePayBySquareParserFactory implements Factory<PayBySquareParser> {
  // Asked once per get(), so whether parsers share a decoder depends on how that binding is
  // scoped.
  private final Provider<PayBySquareDecoder> payBySquareDecoderProvider;

  public ReferenceCodeModule_ProvidePayBySquareParserFactory(
      Provider<PayBySquareDecoder> payBySquareDecoderProvider) {
    this.payBySquareDecoderProvider = payBySquareDecoderProvider;
  }

  @Override
  public PayBySquareParser get() {
    return providePayBySquareParser(payBySquareDecoderProvider.get());
  }

  public static ReferenceCodeModule_ProvidePayBySquareParserFactory create(
      Provider<PayBySquareDecoder> payBySquareDecoderProvider) {
    // Unlike the dependency-free factories, each call builds a new factory bound to the given
    // provider.
    return new ReferenceCodeModule_ProvidePayBySquareParserFactory(payBySquareDecoderProvider);
  }

  public static PayBySquareParser providePayBySquareParser(PayBySquareDecoder payBySquareDecoder) {
    // checkNotNullFromProvides rejects a null from the module method with an exception.
    return Preconditions.checkNotNullFromProvides(ReferenceCodeModule.INSTANCE.providePayBySquareParser(payBySquareDecoder));
  }
}
