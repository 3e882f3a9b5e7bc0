/*
 * Two-way data-binding converter between the login priority option and its radio button id.
 * toButtonId maps an option to a button, and @InverseMethod pairs it with toLoginPriorityOption so
 * the layout's checked button writes back into the option.
 */
package com.zallador.a3pos.fragments.settings.login

import androidx.databinding.InverseMethod
import com.zallador.a3pos.R
import kotlin.jvm.JvmStatic
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

object LoginPriorityConverter {
    @InverseMethod("toLoginPriorityOption")
    @JvmStatic
    fun toButtonId(loginPriorityOption: RemoteSettingKey.LoginPriority.Option): Int {
        // This when has no else branch, so a new option won't compile until it is mapped to a
        // button.
        return when (loginPriorityOption) {
            RemoteSettingKey.LoginPriority.Option.USER_NUMBER -> R.id.rbUserNumberLoginPrio
            RemoteSettingKey.LoginPriority.Option.USER_PASSWORD -> R.id.rbPasswordLoginPrio
        }
    }

    @JvmStatic
    fun toLoginPriorityOption(buttonResId: Int): RemoteSettingKey.LoginPriority.Option {
        // Any id other than these two buttons throws IllegalArgumentException.
        return when (buttonResId) {
            R.id.rbUserNumberLoginPrio -> RemoteSettingKey.LoginPriority.Option.USER_NUMBER
            R.id.rbPasswordLoginPrio -> RemoteSettingKey.LoginPriority.Option.USER_PASSWORD
            else -> throw IllegalArgumentException("Unknown buttonResId")
        }
    }
}
