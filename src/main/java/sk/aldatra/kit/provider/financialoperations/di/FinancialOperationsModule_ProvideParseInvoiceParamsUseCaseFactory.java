/*
 * Assembles a ParseInvoiceParamsUseCase from three parsers, DpdCodeParser, QrPaymentPlusFParser
 * and PayBySquareParser: get() takes one parser from each provider and hands all three to
 * FinancialOperationsModule.INSTANCE, while the static provide method accepts parsers already in
 * hand and skips the providers entirely.
 */
package sk.aldatra.kit.provider.financialoperations.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.financialoperations.invoice.domain.usecase.ParseInvoiceParamsUseCase;
import sk.aldatra.kit.provider.referencecode.domain.DpdCodeParser;
import sk.aldatra.kit.provider.referencecode.domain.PayBySquareParser;
import sk.aldatra.kit.provider.referencecode.domain.QrPaymentPlusFParser;

public final class FinancialOperationsModule_ProvideParseInvoiceParamsUseCaseFactory implements Factory<ParseInvoiceParamsUseCase> {
  private final Provider<DpdCodeParser> dpdCodeParserProvider;

  private final Provider<QrPaymentPlusFParser> qrPaymentPlusFParserProvider;

  private final Provider<PayBySquareParser> payBySquareParserProvider;

  public FinancialOperationsModule_ProvideParseInvoiceParamsUseCaseFactory(
      Provider<DpdCodeParser> dpdCodeParserProvider,
      Provider<QrPaymentPlusFParser> qrPaymentPlusFParserProvider,
      Provider<PayBySquareParser> payBySquareParserProvider) {
    this.dpdCodeParserProvider = dpdCodeParserProvider;
    this.qrPaymentPlusFParserProvider = qrPaymentPlusFParserProvider;
    this.payBySquareParserProvider = payBySquareParserProvider;
  }

  @Override
  public ParseInvoiceParamsUseCase get() {
    // The parsers are passed in a fixed order that matches the module method. All three are
    // distinct types, so reordering them breaks compilation rather than swapping behaviour. Each
    // call resolves all three providers again before the module is invoked.
    return provideParseInvoiceParamsUseCase(dpdCodeParserProvider.get(), qrPaymentPlusFParserProvider.get(), payBySquareParserProvider.get());
  }

  public static FinancialOperationsModule_ProvideParseInvoiceParamsUseCaseFactory create(
      Provider<DpdCodeParser> dpdCodeParserProvider,
      Provider<QrPaymentPlusFParser> qrPaymentPlusFParserProvider,
      Provider<PayBySquareParser> payBySquareParserProvider) {
    // The static create() only wraps the three providers. None of them is resolved until get() is
    // called on the returned factory.
    return new FinancialOperationsModule_ProvideParseInvoiceParamsUseCaseFactory(dpdCodeParserProvider, qrPaymentPlusFParserProvider, payBySquareParserProvider);
  }

  public static ParseInvoiceParamsUseCase provideParseInvoiceParamsUseCase(
      DpdCodeParser dpdCodeParser, QrPaymentPlusFParser qrPaymentPlusFParser,
      PayBySquareParser payBySquareParser) {
    // A null returned by the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(FinancialOperationsModule.INSTANCE.provideParseInvoiceParamsUseCase(dpdCodeParser, qrPaymentPlusFParser, payBySquareParser));
  }
}
