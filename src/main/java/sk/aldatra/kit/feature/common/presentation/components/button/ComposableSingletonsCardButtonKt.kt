/*
 * Holds one stored composable lambda that draws CardButton with a raw, non-localized StringDesc
 * label and an empty click handler.
 */
package sk.aldatra.kit.feature.common.presentation.components.button

import androidx.compose.runtime.Composable
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc

internal object `ComposableSingletons$CardButtonKt` {
    internal val lambda_1: @Composable () -> Unit = {
        CardButton(text = StringDesc.Raw("Card Button"), onClick = {})
    }
}
