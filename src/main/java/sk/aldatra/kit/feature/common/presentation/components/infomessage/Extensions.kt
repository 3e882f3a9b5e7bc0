/*
 * Maps each InfoMessageType variant to how long its message stays up and whether it shows a cancel
 * button. Both when expressions have no else branch, so adding a variant stops compilation until
 * both handle it.
 */
package sk.aldatra.kit.feature.common.presentation.components.infomessage

import sk.aldatra.kit.feature.common.domain.model.InfoMessageDuration
import sk.aldatra.kit.feature.common.domain.model.InfoMessageType

/**
 * Error.Default, Warning.SingleAction and Warning.TwoActions stay until dismissed (INDEFINITE),
 * Error.SingleActionWithProgress and Info.SingleAction get LONG, and the rest get SHORT.
 */
fun InfoMessageType.getDuration(): InfoMessageDuration = when (this) {
    InfoMessageType.Error.Default -> InfoMessageDuration.INDEFINITE
    InfoMessageType.Info.Default -> InfoMessageDuration.SHORT
    InfoMessageType.Success -> InfoMessageDuration.SHORT
    InfoMessageType.Warning.Default -> InfoMessageDuration.SHORT
    InfoMessageType.Error.SingleActionWithProgress -> InfoMessageDuration.LONG
    InfoMessageType.Info.SingleAction -> InfoMessageDuration.LONG
    InfoMessageType.Warning.SingleAction -> InfoMessageDuration.INDEFINITE
    InfoMessageType.Warning.TwoActions -> InfoMessageDuration.INDEFINITE
}

/**
 * Only Info.SingleAction, Warning.SingleAction and Warning.TwoActions hide the cancel button;
 * Error.SingleActionWithProgress still shows it.
 */
fun InfoMessageType.isCancelButtonVisible() = when (this) {
    InfoMessageType.Error.Default -> true
    InfoMessageType.Info.Default -> true
    InfoMessageType.Success -> true
    InfoMessageType.Warning.Default -> true
    InfoMessageType.Error.SingleActionWithProgress -> true
    InfoMessageType.Info.SingleAction -> false
    InfoMessageType.Warning.SingleAction -> false
    InfoMessageType.Warning.TwoActions -> false
}
