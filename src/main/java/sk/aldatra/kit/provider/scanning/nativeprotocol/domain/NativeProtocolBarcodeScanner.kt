/*
 * Separate type so the native-protocol scanner can be injected apart from other BarcodeScanner
 * implementations.
 */
package sk.aldatra.kit.provider.scanning.nativeprotocol.domain

import sk.aldatra.kit.provider.scanning.common.barcode.domain.BarcodeScanner

public interface NativeProtocolBarcodeScanner : BarcodeScanner
