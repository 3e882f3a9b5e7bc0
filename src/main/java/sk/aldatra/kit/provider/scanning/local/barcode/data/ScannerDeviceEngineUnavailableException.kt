package sk.aldatra.kit.provider.scanning.local.barcode.data

/**
 * Scanner device engine is not available.
 */
internal class ScannerDeviceEngineUnavailableException(
    manufacturerName: String,
) : ScanningException(
    message = "$manufacturerName device engine scanner not available!"
)
