/*
 * Supplies back-press callbacks: one closes the activity with a slide transition, the other stays
 * enabled and does nothing, so registering it swallows back presses.
 */
package sk.aldatra.utils

import android.app.Activity
import androidx.activity.OnBackPressedCallback
import com.zallador.a3pos.R
import kotlin.jvm.JvmStatic

object ActivityUtils {

    @JvmStatic
    fun Activity.buildFinishWithSlideAnimationOnBackPressedCallback() =
        object : OnBackPressedCallback(enabled = true) {

            override fun handleOnBackPressed() {
                finish()
                // Called right after finish so the slide animation replaces the default closing
                // transition.
                overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out)
            }
        }

    @JvmStatic
    val emptyOnBackPressedCallback =
        object : OnBackPressedCallback(enabled = true) {

            override fun handleOnBackPressed() = Unit
        }
}
