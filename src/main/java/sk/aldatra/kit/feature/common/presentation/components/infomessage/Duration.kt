package sk.aldatra.kit.feature.common.presentation.components.infomessage

import sk.aldatra.kit.feature.common.domain.model.InfoMessageDuration
import sk.aldatra.kit.feature.common.domain.model.InfoMessageType

/**
 * How long a message of this type stays by default: messages that wait for an action stay until
 * the user acts, warnings and errors stay long, the rest briefly.
 */
val InfoMessageType.duration: InfoMessageDuration
    get() = when (this) {
        InfoMessageType.Success,
        InfoMessageType.Info.Default -> InfoMessageDuration.SHORT
        InfoMessageType.Warning.Default,
        InfoMessageType.Error.Default -> InfoMessageDuration.LONG
        InfoMessageType.Info.SingleAction,
        InfoMessageType.Warning.SingleAction,
        InfoMessageType.Warning.TwoActions,
        InfoMessageType.Error.SingleActionWithProgress -> InfoMessageDuration.INDEFINITE
    }
