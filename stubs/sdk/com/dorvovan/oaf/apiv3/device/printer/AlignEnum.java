// Stand-in for the payment-terminal vendor SDK enum com.dorvovan.oaf.apiv3.device.printer.AlignEnum (not
// served by any registry).
package com.dorvovan.oaf.apiv3.device.printer;

public enum AlignEnum {
    LEFT,
    CENTER,
    RIGHT
}
