/*
 * Static lookup, callable from Java, that returns the ReceiptRepository binding from the
 * application's singleton graph.
 */
package sk.aldatra.database.receipt.di

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import kotlin.jvm.JvmStatic
import sk.aldatra.database.receipt.domain.ReceiptRepository

object ReceiptRepositoryProvider {

    @JvmStatic
    fun getInstance(context: Context): ReceiptRepository {
        // Hilt resolves the application from whatever Context is passed in.
        return EntryPointAccessors.fromApplication(
            context,
            ReceiptRepositoryProviderEntryPoint::class.java
        ).getReceiptRepository()
    }
}
