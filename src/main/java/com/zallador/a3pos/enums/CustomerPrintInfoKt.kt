/*
 * Converts a remote customer-print option into CustomerPrintInfo, with DISABLED becoming NONE; the
 * exhaustive when stops compiling if a new option goes unmapped.
 */
@file:JvmName("CustomerPrintInfoKt")

package com.zallador.a3pos.enums

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

fun RemoteSettingKey.CustomerPrint.Option.toCustomerPrintInfo(): CustomerPrintInfo = when (this) {
	RemoteSettingKey.CustomerPrint.Option.COMPLETE_INFORMATION -> CustomerPrintInfo.COMPLETE
	RemoteSettingKey.CustomerPrint.Option.LIMITED_INFORMATION -> CustomerPrintInfo.LIMITED
	RemoteSettingKey.CustomerPrint.Option.DISABLED -> CustomerPrintInfo.NONE
}
