/*
 * Contract for a device-specific printer: print runs a batch of print commands and reports a
 * PrintResult, and handleException turns a device error code into a PrintingException.
 */
package com.peldeto.a3softcommonprintinglibrary.printing.printers;

import android.content.Context;

import com.peldeto.a3softcommonprintinglibrary.printing.PrintResult;
import com.peldeto.a3softcommonprintinglibrary.printing.exception.PrintingException;
import com.peldeto.a3softcommonprintinglibrary.printing.models.PrintCommands;

public interface PrinterProvider {
    PrintResult print(PrintCommands printCommands, Context context) throws Exception;
    PrintingException handleException(final int errCode);
}
