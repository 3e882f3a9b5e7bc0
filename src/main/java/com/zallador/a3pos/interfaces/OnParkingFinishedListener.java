/*
 * Serializable callback that is handed a ParkingResult once parking finishes.
 */
package com.zallador.a3pos.interfaces;

import com.zallador.a3pos.parking.ParkingResult;

import java.io.Serializable;

public interface OnParkingFinishedListener extends Serializable {
    void onParkingFinished(ParkingResult result);
}
