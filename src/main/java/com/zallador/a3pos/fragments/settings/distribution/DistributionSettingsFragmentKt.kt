/*
 * Converts between distribution setting options and the radio button ids of the settings layout,
 * one function per direction: enum to id for the initial selection, id to enum for saving a click.
 */
@file:JvmName("DistributionSettingsFragmentKt")

package com.zallador.a3pos.fragments.settings.distribution

import com.zallador.a3pos.R
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * The `when` is exhaustive over the enum with no `else`, so a new option fails to compile until it
 * is mapped here.
 */
internal fun RemoteSettingKey.DistributionDesignation.Option.toRadioButtonId() = when (this) {
    RemoteSettingKey.DistributionDesignation.Option.DO_NOT_ENTER -> R.id.designationConfigurationNotSet
    RemoteSettingKey.DistributionDesignation.Option.ENTER_DESIGNATION -> R.id.designationConfigurationManually
    RemoteSettingKey.DistributionDesignation.Option.ACCORDING_TO_THE_CASHIER_NUMBER -> R.id.designationConfigurationAutomaticallyCashierId
}

internal fun Int.toDistributionItemQtyCorrection(): RemoteSettingKey.DistributionItemQtyCorrection.Option = when (this) {
    R.id.radioQrNone -> RemoteSettingKey.DistributionItemQtyCorrection.Option.NO_RESTRICTIONS
    R.id.radioQrNoChanges -> RemoteSettingKey.DistributionItemQtyCorrection.Option.NO_CHANGE
    R.id.radioQrIncreaseOnly -> RemoteSettingKey.DistributionItemQtyCorrection.Option.ONLY_INCREASE
    R.id.radioQrDecreaseOnly -> RemoteSettingKey.DistributionItemQtyCorrection.Option.ONLY_DECREASE
    else -> throw IllegalArgumentException("Unknown radio button id: $this")
}
