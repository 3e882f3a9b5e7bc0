/*
 * Draws a snackbar card from SnackbarData: a top row with an icon, the message and a trailing
 * control, then an optional second row holding extra actions or a countdown bar. The data's type
 * drives every branch: it picks the icon family, decides whether the trailing slot holds an action
 * button, nothing or a close button, and decides which second row appears. Button taps call back
 * into the data through performAction1, performAction2 or dismiss. The countdown bar is a private
 * composable that advances its own remembered state in a coroutine, and the private previews
 * render one snackbar per type inside the theme.
 */
package sk.aldatra.kit.feature.common.presentation.components.snackbar

import dev.icerock.moko.resources.desc.Raw
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc

import kotlinx.coroutines.delay

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import sk.aldatra.kit.feature.common.FeatureCommonMR
import sk.aldatra.kit.feature.common.R
import sk.aldatra.kit.feature.common.presentation.getText
import sk.aldatra.kit.feature.common.presentation.components.button.ActionButton
import sk.aldatra.kit.feature.common.presentation.components.button.OutlinedIconButton
import sk.aldatra.kit.feature.common.presentation.components.snackbar.internal.SnackbarData
import sk.aldatra.kit.feature.common.presentation.components.snackbar.internal.toDuration
import sk.aldatra.kit.feature.common.presentation.padding
import sk.aldatra.kit.feature.common.presentation.resource.ImageDesc
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme
import sk.aldatra.kit.tool.common.convertValueInScales

/**
 * The defaults read ExtendedMaterialTheme, so callers must be inside that theme, as every preview
 * below is. The composable holds no state of its own and simply redraws whatever data it is given.
 */
@Composable
fun Snackbar(
    data: SnackbarData,
    modifier: Modifier = Modifier,
    shape: Shape = ExtendedMaterialTheme.shapes.small,
    backgroundColor: Color = ExtendedMaterialTheme.colors.surface,
    elevation: Dp = 6.dp,
) {
    // The outer small spacing goes on the caller's modifier before it reaches the Card, while the
    // Box inside adds the same spacing again between the card edge and its content.
    Card(
        modifier = modifier.padding(all = ExtendedMaterialTheme.spacing.small),
        shape = shape,
        backgroundColor = backgroundColor,
        elevation = elevation,
    ) {
        Box(
            modifier = Modifier
                .padding(all = ExtendedMaterialTheme.spacing.small),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Success is matched as a single value, but Info, Warning and Error are
                    // matched with is, so every variant of a family shares one icon. For example,
                    // Warning.Default and Warning.TwoActions both draw ic_warning.
                    Image(
                        painter = painterResource(
                            when (data.type) {
                                SnackbarType.Success -> R.drawable.ic_success

                                is SnackbarType.Info -> R.drawable.ic_info

                                is SnackbarType.Warning -> R.drawable.ic_warning

                                is SnackbarType.Error -> R.drawable.ic_error
                            }
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .size(ExtendedMaterialTheme.dimensions.snackBarIconSize),
                    )
                    // weight(1f) lets the message take all the width the icon and trailing control
                    // leave free, which keeps that control pinned at the end of the row. Longer
                    // text is cut at three lines with an ellipsis.
                    Text(
                        text = data.message.getText(),
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                end = ExtendedMaterialTheme.spacing.medium,
                                bottom = ExtendedMaterialTheme.spacing.small,
                            ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = ExtendedMaterialTheme.typography.body5,
                    )
                    // Only the type picks the trailing control. Success and the Default variants
                    // always get a close button, even when actionLabel1 is set.
                    when (data.type) {
                        // These three types show only the primary action. If actionLabel1 is null,
                        // the trailing slot stays empty, and no close button appears to stand in
                        // for it.
                        SnackbarType.Info.SingleAction,
                        SnackbarType.Warning.SingleAction,
                        SnackbarType.Error.SingleActionWithProgress,
                            -> {
                            data.actionLabel1?.let { actionLabel1 ->
                                ActionButton(
                                    label = actionLabel1,
                                    onClick = { data.performAction1() },
                                )
                            }
                        }

                        // TwoActions leaves the trailing slot empty because both of its buttons
                        // are drawn in the second row below.
                        SnackbarType.Warning.TwoActions -> Unit

                        else -> {
                            OutlinedIconButton(
                                iconImage = ImageDesc.from(R.drawable.ic_close),
                                onClick = { data.dismiss() },
                                contentDescription = StringDesc.Resource(FeatureCommonMR.strings.close),
                                buttonSize = ExtendedMaterialTheme.dimensions.snackBarIconSize,
                            )
                        }
                    }
                }
                // The second row exists for only two types. Every other type ends after the
                // message row.
                when (data.type) {
                    SnackbarType.Warning.TwoActions -> {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The second action is emitted first, so with Arrangement.End the
                            // primary action sits rightmost. The TwoActions preview draws "Cancel"
                            // then "OK". Either button is skipped on its own when its label is
                            // null.
                            data.actionLabel2?.let { actionLabel2 ->
                                ActionButton(
                                    label = actionLabel2,
                                    onClick = { data.performAction2() },
                                )
                            }
                            data.actionLabel1?.let { actionLabel1 ->
                                ActionButton(
                                    label = actionLabel1,
                                    onClick = { data.performAction1() },
                                )
                            }
                        }
                    }

                    SnackbarType.Error.SingleActionWithProgress -> {
                        // The bar's total length comes from the type through toDuration, not from
                        // a field of the data.
                        AnimatedLinearProgressIndicator(
                            data.type.toDuration(),
                        )
                    }

                    else -> Unit
                }
            }
        }
    }
}

/**
 * The bar runs from empty to full over the given duration in steps. It only shows elapsed time and
 * does not call dismiss or any action itself.
 */
@Composable
private fun AnimatedLinearProgressIndicator(
    duration: Duration,
    modifier: Modifier = Modifier,
    stepDuration: Duration = 100.toDuration(DurationUnit.MILLISECONDS),
) {
    // Remembered without keys, so recompositions keep the current progress instead of restarting
    // at 0.
    val progressState = remember { mutableStateOf(0f) }

    // progressState is the same remembered instance on every recomposition. Only a change of
    // duration or stepDuration builds a new lambda.
    val updateProgress = remember(
        duration,
        stepDuration,
        progressState,
    ) {
        suspend {
            // inWholeMilliseconds truncates, so a step below 1 ms becomes 0, and step 0 makes the
            // range expression below throw IllegalArgumentException. stepDuration must therefore
            // be at least 1 ms.
            val durationInMillis = duration.inWholeMilliseconds
            val stepInMillis = stepDuration.inWholeMilliseconds
            // The range includes its end when it lands on a step. With 5000 ms and 100 ms steps, i
            // runs 0, 100, …, 5000, which is 51 updates and about 5.1 s including the final delay.
            // With a duration shorter than one step, only i = 0 is set.
            for (i in 0..durationInMillis step stepInMillis) {
                // The result becomes the indicator's progress, which LinearProgressIndicator reads
                // as a fraction from 0 to 1.
                progressState.value = convertValueInScales(
                    value = i,
                    oldScaleMax = durationInMillis,
                )
                delay(timeMillis = stepInMillis)
            }
        }
    }

    // Keyed on Unit, the effect starts once when the bar enters composition and is cancelled when
    // it leaves. A later new updateProgress does not restart it.
    LaunchedEffect(key1 = Unit) {
        updateProgress()
    }

    // Reading progressState.value here makes each step's write trigger a recomposition of the bar.
    LinearProgressIndicator(
        progress = progressState.value,
        modifier = modifier
            .fillMaxWidth()
            .padding(start = ExtendedMaterialTheme.spacing.small)
            .clip(RoundedCornerShape(2.dp)),
        color = ExtendedMaterialTheme.colors.secondary,
    )
}

/**
 * Each preview wraps Snackbar in ExtendedMaterialTheme, because Snackbar's defaults and spacing
 * read from that theme.
 */
@Composable
private fun SnackbarSuccessPreview() {
    ExtendedMaterialTheme {
        Snackbar(
            SnackbarDataPreviewImpl(
                message = StringDesc.Raw(string = "Success message"),
                type = SnackbarType.Success,
            )
        )
    }
}

/**
 * The long message checks wrapping against the three-line limit while the close button keeps its
 * space at the end.
 */
@Composable
private fun SnackbarSuccessLargePreview() {
    ExtendedMaterialTheme {
        Snackbar(
            SnackbarDataPreviewImpl(
                message = StringDesc.Raw(
                    string = "Success message with a very long description(1) Success message with a very long description (2)",
                ),
                type = SnackbarType.Success,
            )
        )
    }
}

@Composable
private fun SnackbarInfoPreview() {
    ExtendedMaterialTheme {
        Snackbar(
            SnackbarDataPreviewImpl(
                message = StringDesc.Raw(string = "Information message"),
                type = SnackbarType.Info.Default,
            )
        )
    }
}

/**
 * Info.Default shows the close button, so the "OK" label here is never drawn.
 */
@Composable
private fun SnackbarInfogWithActionPreview() {
    ExtendedMaterialTheme {
        Snackbar(
            SnackbarDataPreviewImpl(
                message = StringDesc.Raw(string = "Information message"),
                type = SnackbarType.Info.Default,
                actionLabel1 = StringDesc.Raw(string = "OK"),
            )
        )
    }
}

@Composable
private fun SnackbarWarningPreview() {
    ExtendedMaterialTheme {
        Snackbar(
            SnackbarDataPreviewImpl(
                message = StringDesc.Raw(string = "Warning message"),
                type = SnackbarType.Warning.Default,
            )
        )
    }
}

/**
 * With SingleAction, the "OK" label takes the trailing slot in place of the close button.
 */
@Composable
private fun SnackbarWarningWithAction1Preview() {
    ExtendedMaterialTheme {
        Snackbar(
            SnackbarDataPreviewImpl(
                message = StringDesc.Raw(string = "Warning message"),
                type = SnackbarType.Warning.SingleAction,
                actionLabel1 = StringDesc.Raw(string = "OK"),
            )
        )
    }
}

/**
 * Shows the second row: "Cancel" from actionLabel2 is placed left of "OK" from actionLabel1, and
 * the top row has no trailing control.
 */
@Composable
private fun SnackbarWarningWithAction1AndAction2Preview() {
    ExtendedMaterialTheme {
        Snackbar(
            SnackbarDataPreviewImpl(
                message = StringDesc.Raw(string = "Warning message"),
                type = SnackbarType.Warning.TwoActions,
                actionLabel1 = StringDesc.Raw(string = "OK"),
                actionLabel2 = StringDesc.Raw(string = "Cancel"),
            )
        )
    }
}

@Composable
private fun SnackbarErrorPreview() {
    ExtendedMaterialTheme {
        Snackbar(
            SnackbarDataPreviewImpl(
                message = StringDesc.Raw(string = "Error message"),
                type = SnackbarType.Error.Default,
            )
        )
    }
}

/**
 * This is the only preview that starts the countdown coroutine. It also shows "OK" in the trailing
 * slot.
 */
@Composable
private fun SnackbarErrorSingleActionWithProgressPreview() {
    ExtendedMaterialTheme {
        Snackbar(
            SnackbarDataPreviewImpl(
                message = StringDesc.Raw(
                    string = "Warning message",
                ),
                type = SnackbarType.Error.SingleActionWithProgress,
                actionLabel1 = StringDesc.Raw(string = "OK"),
            )
        )
    }
}
