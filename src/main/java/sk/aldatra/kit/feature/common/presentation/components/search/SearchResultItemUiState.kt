/*
 * Holds one search row's texts, plus a payload that must be set before it is read.
 */
package sk.aldatra.kit.feature.common.presentation.components.search

import androidx.compose.ui.text.AnnotatedString

data class SearchResultItemUiState<T : Any>(
    val text: AnnotatedString,
    val startText: AnnotatedString? = null,
    val endText: String? = null,
) {
    lateinit var payload: T
}
