/*
 * Declares the field-injection hook for the POS settings fragment, implemented by its component.
 */
package com.zallador.a3pos.fragments.settings.printer;

public interface PrinterAndCommunicationSettingsPosFragment_GeneratedInjector {
  void injectPrinterAndCommunicationSettingsPosFragment(
      PrinterAndCommunicationSettingsPosFragment printerAndCommunicationSettingsPosFragment);
}
