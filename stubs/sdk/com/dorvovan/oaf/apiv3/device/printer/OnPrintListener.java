// Stand-in for the payment-terminal vendor SDK callback com.dorvovan.oaf.apiv3.device.printer.OnPrintListener
// (not served by any registry): result code of a print job, 0 on success.
package com.dorvovan.oaf.apiv3.device.printer;

public interface OnPrintListener {
    void onPrintResult(int resultCode);
}
