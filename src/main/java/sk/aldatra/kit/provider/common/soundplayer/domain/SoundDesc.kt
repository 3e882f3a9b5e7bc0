/*
 * Wraps a raw resource id for SoundPlayer, with a static factory that Java callers can use.
 */
package sk.aldatra.kit.provider.common.soundplayer.domain

import androidx.annotation.RawRes
import kotlin.jvm.JvmStatic

class SoundDesc(@RawRes internal val rawRes: Int) {
    companion object {
        @JvmStatic
        fun from(@RawRes rawRes: Int) = SoundDesc(rawRes)
    }
}
