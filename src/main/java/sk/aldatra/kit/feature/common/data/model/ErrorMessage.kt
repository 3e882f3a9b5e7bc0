package sk.aldatra.kit.feature.common.data.model

import androidx.compose.runtime.Composable
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import sk.aldatra.kit.feature.common.presentation.getText

/**
 * A data class representing a user-facing Error Message.
 *
 * @property title The main error message.
 * @property description A detailed description of the error, if available.
 */
data class ErrorMessage(
    val title: StringDesc,
    val description: String? = null,
) {
    companion object {
        val EMPTY_ERROR = ErrorMessage("".desc())
    }

    /**
     * Adds the separator and description only when description is non-null, e.g. title "Failed"
     * and description "Timeout" give "Failed\nTimeout".
     */
    @Composable
    fun formatted(
        separator: String = "\n"
    ): String = (getText(title) + description?.let { separator + it }.orEmpty())

    /**
     * Composable because the title text is resolved in the current composition before it is
     * wrapped.
     */
    @Composable
    fun formattedStringDesc(
        separator: String = "\n"
    ): StringDesc = StringDesc.Raw(formatted(separator = separator))
}
