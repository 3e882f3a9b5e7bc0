/*
 * Pairs a LocalDateTime with a String; data class equality compares both fields.
 */
package com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure

import kotlinx.datetime.LocalDateTime

data class LocalDateTimeMessenger(val localDateTime: LocalDateTime, val formattedText: String)
