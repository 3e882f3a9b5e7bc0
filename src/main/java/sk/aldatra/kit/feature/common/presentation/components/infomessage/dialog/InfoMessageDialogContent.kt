/*
 * Renders the body of an info-message dialog from an InfoMessageUiState and reports every user
 * outcome through one onInfoMessageResult callback. The public composable builds a header row
 * holding a type-specific icon, the message text, an optional countdown and, for some
 * single-action types, one inline button. A two-action warning instead gets a separate row of
 * buttons below the header. Dismissal reports DISMISSED, the end of the countdown reports SHOWN,
 * and the buttons report PERFORM_ACTION_1 or PERFORM_ACTION_2. The private helpers only pick the
 * icon and its padding or lay out buttons, and none of them keeps state.
 */
package sk.aldatra.kit.feature.common.presentation.components.infomessage.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import dev.icerock.moko.resources.desc.StringDesc

import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.domain.model.InfoMessageResult
import sk.aldatra.kit.feature.common.domain.model.InfoMessageType
import sk.aldatra.kit.feature.common.presentation.getText
import sk.aldatra.kit.feature.common.presentation.isWindowWidthExpanded
import sk.aldatra.kit.feature.common.presentation.padding
import sk.aldatra.kit.feature.common.presentation.components.button.ActionButton
import sk.aldatra.kit.feature.common.presentation.components.header.DialogHeader
import sk.aldatra.kit.feature.common.presentation.components.infomessage.isCancelButtonVisible
import sk.aldatra.kit.feature.common.presentation.components.progress.CountdownCircularProgressBar
import sk.aldatra.kit.feature.common.presentation.model.InfoMessageUiState
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme

/**
 * A null infoMessageDuration means no countdown is drawn, so this composable then has no path that
 * reports SHOWN and relies on dismissal or an action instead.
 */
@Composable
fun InfoMessageDialogContent(
    infoMessageUiState: InfoMessageUiState,
    infoMessageDuration: Long?,
    onInfoMessageResult: (InfoMessageResult) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(all = ExtendedMaterialTheme.spacing.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DialogHeader(
            modifier = Modifier.padding(
                top = ExtendedMaterialTheme.spacing.medium
            ),
            cancelButtonVisible = infoMessageUiState.type.isCancelButtonVisible(),
            onDismiss = { onInfoMessageResult(InfoMessageResult.DISMISSED) },
            content = {
                Row(
                    modifier = Modifier
                        .fillMaxSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    InfoMessageDialogIcon(type = infoMessageUiState.type)
                    // Giving the text weight(1f) lets it take all width the icon, countdown and
                    // button leave over, so long messages wrap instead of pushing those fixed-size
                    // items out of the row.
                    Text(
                        text = infoMessageUiState.message.getText(),
                        style = ExtendedMaterialTheme.typography.subtitle2,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .weight(1f)
                    )
                    // The duration is passed as milliseconds to the countdown, and its finish
                    // callback is what turns a timed message into a SHOWN result.
                    infoMessageDuration?.let {
                        CountdownCircularProgressBar(
                            modifier = Modifier.align(Alignment.CenterVertically),
                            totalDurationMillis = infoMessageDuration,
                            onAnimationFinished = {
                                onInfoMessageResult(InfoMessageResult.SHOWN)
                            }
                        )
                    }
                    // Only these three types get an inline button, compared by equality. A
                    // matching type with a null actionLabel1 still shows no button, because the
                    // let below skips it.
                    if (
                        infoMessageUiState.type == InfoMessageType.Info.SingleAction
                        || infoMessageUiState.type == InfoMessageType.Warning.SingleAction
                        || infoMessageUiState.type == InfoMessageType.Error.SingleActionWithProgress
                    ) {
                        infoMessageUiState.actionLabel1?.let { label ->
                            ActionButton(
                                label = label,
                                onClick = {
                                    onInfoMessageResult(InfoMessageResult.PERFORM_ACTION_1)
                                }
                            )
                        }
                    }
                }
            }
        )
        // The is check matches the TwoActions warning type. Its buttons go in their own row under
        // the header rather than inside it, leaving the header row for icon, text and countdown
        // only.
        if (infoMessageUiState.type is InfoMessageType.Warning.TwoActions) {
            InfoMessageDialogActionButtons(
                label1 = infoMessageUiState.actionLabel1,
                label2 = infoMessageUiState.actionLabel2,
                onInfoMessageResult = onInfoMessageResult
            )
        }
    }
}

@Composable
private fun InfoMessageDialogIcon(
    type: InfoMessageType
) {
    // On an expanded window width the icon gets extra small top padding; otherwise only bottom
    // padding is applied.
    val isExpandedDevice = isWindowWidthExpanded()
    val iconPaddingModifier =
        if (isExpandedDevice) {
            Modifier.padding(
                top = ExtendedMaterialTheme.spacing.small,
                bottom = ExtendedMaterialTheme.spacing.medium,
            )
        } else {
            Modifier.padding(bottom = ExtendedMaterialTheme.spacing.medium)
        }
    Image(
        painter = painterResource(
            id = when (type) {
                is InfoMessageType.Info -> R.drawable.ic_info
                InfoMessageType.Success -> R.drawable.ic_success
                is InfoMessageType.Warning -> R.drawable.ic_warning
                is InfoMessageType.Error -> R.drawable.ic_error
            }
        ),
        contentDescription = null,
        modifier = Modifier
            .then(iconPaddingModifier)
            .size(ExtendedMaterialTheme.dimensions.infoMessageIconSize)
    )
}

@Composable
private fun InfoMessageDialogActionButtons(
    label1: StringDesc?,
    label2: StringDesc?,
    onInfoMessageResult: (InfoMessageResult) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // Button 2 is emitted before button 1, so with End arrangement both labels set gives
        // [action 2][action 1] flush right. A null label simply drops its button, leaving the
        // other at the right edge.
        label2?.let {
            ActionButton(
                label = label2,
                onClick = {
                    onInfoMessageResult(InfoMessageResult.PERFORM_ACTION_2)
                }
            )
        }
        label1?.let {
            ActionButton(
                label = label1,
                onClick = {
                    onInfoMessageResult(InfoMessageResult.PERFORM_ACTION_1)
                }
            )
        }
    }
}
