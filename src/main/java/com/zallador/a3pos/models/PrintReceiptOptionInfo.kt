package com.zallador.a3pos.models

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Informácie potrebné pre tlač dokladu.
 */
data class PrintReceiptOptionInfo @JvmOverloads constructor(
    val printDocumentOption: RemoteSettingKey.PrintDocumentOptions.Option,
    val customerEmail: String? = null,
)
