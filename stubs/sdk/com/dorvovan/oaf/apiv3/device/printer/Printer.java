// Stand-in for the payment-terminal vendor SDK interface com.dorvovan.oaf.apiv3.device.printer.Printer
// (built-in thermal printer, not served by any registry). Only the members the app calls; status 0 is
// "ready".
package com.dorvovan.oaf.apiv3.device.printer;

import android.graphics.Bitmap;

public interface Printer {
    void initPrinter();

    int getStatus();

    void setGray(GrayLevelEnum level);

    void appendImage(Bitmap bitmap, AlignEnum align);

    void startPrint(boolean rollPaperEnd, OnPrintListener listener);
}
