/*
 * Lists the two camera choices for scanning: back or front.
 */
package com.zallador.a3pos.enums

enum class DefaultScanDevice {
    BACK_CAMERA,
    FRONT_CAMERA
}
