/*
 * Exposes AndroidX FileProvider through the LocalFileProvider interface without adding behavior.
 */
package sk.aldatra.kit.provider.files.data

import androidx.core.content.FileProvider
import sk.aldatra.kit.provider.files.domain.LocalFileProvider

internal class LocalFileProviderImpl : FileProvider(), LocalFileProvider
