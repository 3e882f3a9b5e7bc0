/*
 * Binding adapter that styles a login EditText from its LoginInputType, choosing a color and a
 * hint, uppercasing the hint in the default locale and applying the color to both text and hint.
 */
@file:JvmName("LoginFragmentBindingAdaptersKt")

package com.zallador.a3pos.fragments.login

import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.zallador.a3pos.R
import java.util.Locale

@BindingAdapter("loginInputType")
fun EditText.loginInputType(loginInputType: LoginInputType) {
    val textColor = ContextCompat.getColor(
        context,
        when (loginInputType) {
            // Only PASSWORD is red, while DEMO and USER_NUMBER both fall to light blue.
            LoginInputType.PASSWORD -> R.color.a3pos_red
            else -> R.color.a3pos_blue_light
        }
    )
    val hint = context.getText(
        when (loginInputType) {
            LoginInputType.PASSWORD -> R.string.enter_password
            LoginInputType.USER_NUMBER -> R.string.personal_number
            LoginInputType.DEMO -> R.string.login_enter_one_hundred
        }
    ).toString().uppercase(Locale.getDefault())

    setHint(hint)
    setTextColor(textColor)
    setHintTextColor(textColor)
}
