/*
 * Device types; FiscalConnectionReceiver does nothing when the type is GENERAL_ANDROID.
 */
package com.zallador.a3pos.models;

public enum DeviceType {
    GENERAL_ANDROID,
    A8,
    A920,
    PAXTAB,
    N3,
    N5
}
