/*
 * Base of the scanning failures; as CancellationException subclasses, coroutines treat them as
 * cancellation.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data

import java.util.concurrent.CancellationException

internal open class ScanningException(
    message: String? = null,
) : CancellationException(message)
