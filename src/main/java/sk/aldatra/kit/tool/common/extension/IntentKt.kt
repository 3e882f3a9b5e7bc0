package sk.aldatra.kit.tool.common.extension

import android.content.Intent
import sk.aldatra.kit.tool.common.isAtLeastTiramisu

/**
 * Retrieves a [Parcelable] [Intent] extra associated with the provided [key] from the current [Intent].
 *
 * For API levels 33 (Tiramisu) and above, this function uses [getParcelableExtra] with the
 * [Intent] class type for safe retrieval. For lower API levels, it falls back to the standard
 * [getParcelableExtra] method.
 *
 * @param key The key associated with the [Intent] extra.
 * @return The [Intent] extra if found, or `null` if no such extra exists.
 */
fun Intent.getParcelableExtraIntent(key: String): Intent? =
    if (isAtLeastTiramisu()) getParcelableExtra(key, Intent::class.java)
    else getParcelableExtra(key)
