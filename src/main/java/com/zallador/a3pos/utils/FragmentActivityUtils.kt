/*
 * Reopens a saved Receipt in an editable InvoiceBaseFragment placed over the activity's container,
 * optionally attaching a lifecycle observer first.
 */
package com.zallador.a3pos.utils

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zallador.a3pos.R
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.financial.operations.InvoiceBaseFragment

object FragmentActivityUtils {

    @JvmStatic
    @JvmOverloads
    fun FragmentActivity.openInvoice(receiptToRestore: Receipt, callback: FragmentManager.FragmentLifecycleCallbacks? = null) {
        val type = receiptToRestore.documentType
        val isInvoice = type == 11
        callback?.let {
            supportFragmentManager.registerFragmentLifecycleCallbacks(
                it, false
            )
        }
        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.container, InvoiceBaseFragment.newInstance(
                    isInvoice, false, true, false,
                    receiptToRestore.reference,
                    receiptToRestore.totalSum,
                    receiptToRestore.uuid,
                    receiptToRestore.allowedPaymentTypes,
                    true, // editable: not the loaned invoice detail mode
                    receiptToRestore.uniqueId
                )
            )
            .addToBackStack(null)
            .commit()
    }
}
