/*
 * Declares the method through which Hilt injects dependencies into a
 * ReceiptProcessingDialogFragment.
 */
package sk.aldatra.receiptprocessing.ui;

public interface ReceiptProcessingDialogFragment_GeneratedInjector {
  void injectReceiptProcessingDialogFragment(
      ReceiptProcessingDialogFragment receiptProcessingDialogFragment);
}
