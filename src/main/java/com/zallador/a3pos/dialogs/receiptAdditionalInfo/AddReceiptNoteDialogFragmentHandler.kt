/*
 * Callback through which a receipt-note dialog hands back the saved ReceiptAdditionalInfo.
 */
package com.zallador.a3pos.dialogs.receiptAdditionalInfo

import com.zallador.a3pos.models.ReceiptAdditionalInfo

interface AddReceiptNoteDialogFragmentHandler {
	fun onInfoSave(info: ReceiptAdditionalInfo)
}
