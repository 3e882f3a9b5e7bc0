package sk.aldatra.kit.feature.common.presentation.components.search

import androidx.compose.runtime.Composable
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * Marks preview-only code that code-quality analysis skips.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
annotation class ExcludeFromSonarQube

/**
 * Renders preview content inside the kit's theme.
 */
@Composable
fun AppPreview(content: @Composable () -> Unit) = ExtendedMaterialTheme(content = content)
