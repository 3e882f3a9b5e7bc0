/*
 * Converts between order print options and radio button ids, and derives two checkbox states from
 * a PrintOnEvent. The option-to-id and id-to-option functions are inverses over the same three
 * options and ids.
 */
package com.zallador.a3pos.fragments.settings.order

import com.zallador.a3pos.R
import com.zallador.a3pos.models.PrintOnEvent
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

internal fun RemoteSettingKey.Order.Option.toOrderPrintStatusButtonId(): Int {
    return when (this) {
        RemoteSettingKey.Order.Option.DO_NOT_PRINT_ORDER_AT_PARKING -> R.id.radioNotPrint
        RemoteSettingKey.Order.Option.PRINT_ONLY_ADDED_ITEMS -> R.id.radioPrintedOnlyAdded
        RemoteSettingKey.Order.Option.PRINT_ALL_ITEMS -> R.id.radioPrintedOnlyIssued
    }
}

/**
 * Any id other than the three radio buttons throws NotImplementedError, so a new radio button must
 * also be mapped here.
 */
internal fun Int.toOrderPrintOption(): RemoteSettingKey.Order.Option {
    return when (this) {
        R.id.radioNotPrint -> RemoteSettingKey.Order.Option.DO_NOT_PRINT_ORDER_AT_PARKING
        R.id.radioPrintedOnlyAdded -> RemoteSettingKey.Order.Option.PRINT_ONLY_ADDED_ITEMS
        R.id.radioPrintedOnlyIssued -> RemoteSettingKey.Order.Option.PRINT_ALL_ITEMS
        else -> throw NotImplementedError("Print order radio button with id $this not implemented!")
    }
}

/**
 * True for both payment variants; for example, ParkingAndPaymentWithOrderNumber gives true here.
 */
internal fun PrintOnEvent.toCheckboxState(): Boolean {
    return when (this) {
        PrintOnEvent.Parking -> false
        PrintOnEvent.ParkingAndPayment -> true
        PrintOnEvent.ParkingAndPaymentWithOrderNumber -> true
    }
}

/**
 * Only ParkingAndPaymentWithOrderNumber gives true, so this state is never true while
 * toCheckboxState is false.
 */
internal fun PrintOnEvent.toCheckboxWithOrderNumberState(): Boolean {
    return when (this) {
        PrintOnEvent.Parking -> false
        PrintOnEvent.ParkingAndPayment -> false
        PrintOnEvent.ParkingAndPaymentWithOrderNumber -> true
    }
}
