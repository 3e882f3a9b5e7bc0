/*
 * Adds a string-to-int helper that falls back to zero when parsing fails.
 */
@file:JvmName("LoginSettingsFragmentViewModelKt")

package com.zallador.a3pos.fragments.settings.login

internal fun String.toIntOrZero() = this.toIntOrNull() ?: 0
