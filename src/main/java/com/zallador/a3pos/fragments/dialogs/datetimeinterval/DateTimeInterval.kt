/*
 * Pairs a start and an end LocalDateTime into one value marked java.io.Serializable.
 */
package com.zallador.a3pos.fragments.dialogs.datetimeinterval

import java.io.Serializable

import kotlinx.datetime.LocalDateTime

data class DateTimeInterval(val startDateTime: LocalDateTime, val endDateTime: LocalDateTime) :
    Serializable {
}
