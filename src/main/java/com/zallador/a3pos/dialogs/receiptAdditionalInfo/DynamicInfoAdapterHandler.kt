/*
 * Receives the Row whose delete icon was tapped in DynamicInfoAdapter.
 */
package com.zallador.a3pos.dialogs.receiptAdditionalInfo

import com.zallador.a3pos.models.Row

interface DynamicInfoAdapterHandler {
	fun onDeleteRow(infoRow: Row)
}
