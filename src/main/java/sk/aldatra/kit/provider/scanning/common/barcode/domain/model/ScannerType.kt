/*
 * Which camera a scan uses; ScanParams defaults to BACK_CAMERA.
 */
package sk.aldatra.kit.provider.scanning.common.barcode.domain.model

enum class ScannerType {
    BACK_CAMERA, FRONT_CAMERA
}
