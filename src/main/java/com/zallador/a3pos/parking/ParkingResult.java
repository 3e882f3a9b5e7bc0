/*
 * Enumerates one success outcome and four distinct failure outcomes.
 */
package com.zallador.a3pos.parking;

public enum ParkingResult {
    SUCCESS,
    FAIL_TIMEOUT,
    FAIL_CONNECTION,
    FAIL_CONFLICT,
    FAIL_UNSPECIFIED;
}
