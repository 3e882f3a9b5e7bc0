/*
 * Declares the field-injection hook for the general Android settings fragment, which the injecting
 * component implements.
 */
package com.zallador.a3pos.fragments.settings.printer;

public interface PrinterAndCommunicationSettingsGeneralAndroidFragment_GeneratedInjector {
  void injectPrinterAndCommunicationSettingsGeneralAndroidFragment(
      PrinterAndCommunicationSettingsGeneralAndroidFragment printerAndCommunicationSettingsGeneralAndroidFragment);
}
