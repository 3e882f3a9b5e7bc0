/*
 * Gives code that Hilt cannot inject a static call, usable from Java, that fetches
 * PersistReceiptUseCase from the application's singleton graph.
 */
package sk.aldatra.database.receipt.di

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import kotlin.jvm.JvmStatic
import sk.aldatra.database.receipt.domain.PersistReceiptUseCase

object PersistReceiptUseCaseProvider {

    @JvmStatic
    fun getInstance(context: Context): PersistReceiptUseCase {
        // Any Context works because Hilt resolves the application from it; the unscoped provider
        // gives a new use case on each call.
        return EntryPointAccessors.fromApplication(
            context,
            PersistReceiptUseCaseProviderEntryPoint::class.java
        ).getPersistReceiptUseCase()
    }
}
