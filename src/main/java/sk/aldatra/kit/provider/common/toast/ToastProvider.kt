/*
 * Shows toasts through the application context from a resource id, plain text or a StringDesc,
 * each defaulting to the long duration.
 */
package sk.aldatra.kit.provider.common.toast

import android.content.Context
import android.widget.Toast

import dev.icerock.moko.resources.desc.StringDesc

import sk.aldatra.kit.tool.common.extension.showToast

class ToastProvider(
    private val applicationContext: Context
) {

    fun showToast(stringResId: Int, length: Int = Toast.LENGTH_LONG) {
        applicationContext.showToast(stringResId, length)
    }

    fun showToast(text: String, length: Int = Toast.LENGTH_LONG) {
        applicationContext.showToast(text, length)
    }

    fun showToast(desc: StringDesc, length: Int = Toast.LENGTH_LONG) {
        // The StringDesc is resolved to text with the application context before being shown.
        applicationContext.showToast(desc.toString(applicationContext), length)
    }

}
