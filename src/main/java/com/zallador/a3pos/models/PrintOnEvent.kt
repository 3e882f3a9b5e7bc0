/*
 * Maps three print-trigger choices onto two repository flags and back: Parking clears both,
 * ParkingAndPayment sets only orderPrintWithoutParking, and ParkingAndPaymentWithOrderNumber sets
 * both. Use saveTo to write a choice and from to read the current one.
 */
package com.zallador.a3pos.models

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

/**
 * Slouží k inicializaci nebo uložení nastavení v RemoteSettings.
 */
sealed class PrintOnEvent {
    fun saveTo(remoteSettingsRepository: RemoteSettingsRepository) {
        when (this) {
            Parking -> {
                remoteSettingsRepository.orderPrintWithoutParking = false
                remoteSettingsRepository.orderPrintOrderNumber = false
            }

            ParkingAndPayment -> {
                remoteSettingsRepository.orderPrintWithoutParking = true
                remoteSettingsRepository.orderPrintOrderNumber = false
            }

            ParkingAndPaymentWithOrderNumber -> {
                remoteSettingsRepository.orderPrintWithoutParking = true
                remoteSettingsRepository.orderPrintOrderNumber = true
            }
        }
    }

    object Parking : PrintOnEvent()
    object ParkingAndPayment : PrintOnEvent()
    object ParkingAndPaymentWithOrderNumber : PrintOnEvent()

    companion object {
        @JvmStatic
        fun from(remoteSettingsRepository: RemoteSettingsRepository): PrintOnEvent {
            return when {
                // The order-number flag counts only when orderPrintWithoutParking is true. Flags
                // read as withoutParking false and orderNumber true come back as Parking, and
                // saving that Parking then clears orderNumber.
                remoteSettingsRepository.orderPrintWithoutParking && remoteSettingsRepository.orderPrintOrderNumber -> ParkingAndPaymentWithOrderNumber
                remoteSettingsRepository.orderPrintWithoutParking && !remoteSettingsRepository.orderPrintOrderNumber -> ParkingAndPayment
                else -> Parking
            }
        }
    }
}
