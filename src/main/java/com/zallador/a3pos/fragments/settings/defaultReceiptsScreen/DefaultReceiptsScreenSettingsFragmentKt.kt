/*
 * Two-way mapping between the document overview radio button ids and the stored DocOverviewMode
 * options, used to load and save the default documents screen.
 */
@file:JvmName("DefaultReceiptsScreenSettingsFragmentKt")

package com.zallador.a3pos.fragments.settings.defaultReceiptsScreen

import com.zallador.a3pos.R
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * An id other than the four buttons raises IllegalArgumentException instead of falling back to a
 * default.
 */
fun Int.toDocOverviewMode(): RemoteSettingKey.DocOverviewMode.Option = when (this) {
    R.id.rbClosedDocuments -> RemoteSettingKey.DocOverviewMode.Option.CLOSED
    R.id.rbParkedDocuments -> RemoteSettingKey.DocOverviewMode.Option.PARKED
    R.id.rbInvoices -> RemoteSettingKey.DocOverviewMode.Option.INVOICE_PAYMENTS
    R.id.rbIncomesExpenses -> RemoteSettingKey.DocOverviewMode.Option.INCOMES_AND_EXPENSES
    else -> throw IllegalArgumentException("Unknown button id: $this")
}

/**
 * With no else branch, the compiler needs a case for every Option, so a new option must get a
 * button here.
 */
fun RemoteSettingKey.DocOverviewMode.Option.toButtonId(): Int = when (this) {
    RemoteSettingKey.DocOverviewMode.Option.CLOSED -> R.id.rbClosedDocuments
    RemoteSettingKey.DocOverviewMode.Option.PARKED -> R.id.rbParkedDocuments
    RemoteSettingKey.DocOverviewMode.Option.INVOICE_PAYMENTS -> R.id.rbInvoices
    RemoteSettingKey.DocOverviewMode.Option.INCOMES_AND_EXPENSES -> R.id.rbIncomesExpenses
}
