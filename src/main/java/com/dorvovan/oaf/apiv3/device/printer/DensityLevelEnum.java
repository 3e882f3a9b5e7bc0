/*
 * Four ordered constants, LEVEL_0 to LEVEL_3, with ordinals zero to three.
 */
package com.dorvovan.oaf.apiv3.device.printer;

public enum DensityLevelEnum {
    LEVEL_0,
    LEVEL_1,
    LEVEL_2,
    LEVEL_3
}
