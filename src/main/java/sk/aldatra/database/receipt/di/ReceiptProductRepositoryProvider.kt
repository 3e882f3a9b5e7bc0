/*
 * Static lookup, callable from Java, that fetches the ReceiptProductRepository binding from the
 * application's singleton graph through its Hilt entry point.
 */
package sk.aldatra.database.receipt.di

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import kotlin.jvm.JvmStatic
import sk.aldatra.database.receipt.domain.ReceiptProductRepository

object ReceiptProductRepositoryProvider {

    @JvmStatic
    fun getInstance(context: Context): ReceiptProductRepository {
        // Works from any Context, since Hilt resolves the application from it.
        return EntryPointAccessors.fromApplication(
            context,
            ReceiptProductRepositoryProviderEntryPoint::class.java
        ).getReceiptProductRepository()
    }
}
