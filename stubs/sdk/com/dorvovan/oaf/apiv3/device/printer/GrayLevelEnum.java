// Stand-in for the payment-terminal vendor SDK enum com.dorvovan.oaf.apiv3.device.printer.GrayLevelEnum
// (print darkness, not served by any registry).
package com.dorvovan.oaf.apiv3.device.printer;

public enum GrayLevelEnum {
    LEVEL_0,
    LEVEL_1,
    LEVEL_2,
    LEVEL_3,
    LEVEL_4
}
