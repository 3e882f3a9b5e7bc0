package sk.aldatra.kit.feature.common.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.feature.common.data.model.ErrorMessage
import sk.aldatra.kit.tool.common.model.FailureType

/**
 * Resolves the text of a StringDesc in the current composition (ResourcesAndroid.kt holds the
 * platform side).
 */
@Composable
fun getText(stringDesc: StringDesc): String = stringDesc.text

@Composable
@JvmName("getTextOfReceiver") // same JVM signature as getText(stringDesc) above
fun StringDesc.getText(): String = text

fun FailureType.getErrorMessage(): ErrorMessage = errorMessage

/**
 * Neither back nor a tap outside dismisses the dialog; only its own buttons close it.
 */
fun getNonCancellableDialogProperties() = DialogProperties(
    dismissOnBackPress = false,
    dismissOnClickOutside = false,
)
