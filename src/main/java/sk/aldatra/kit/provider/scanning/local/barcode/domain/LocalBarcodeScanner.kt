package sk.aldatra.kit.provider.scanning.local.barcode.domain

import sk.aldatra.kit.provider.scanning.common.barcode.domain.BarcodeScanner

/**
 * A specialized [BarcodeScanner] interface for scanning locally on a device.
 */
interface LocalBarcodeScanner : BarcodeScanner
