/*
 * Lets non-injected code, including Java callers through the static method, fetch the financial
 * operation repository from the application's Hilt graph.
 */
package sk.aldatra.database.financialoperation.di

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import kotlin.jvm.JvmStatic
import sk.aldatra.database.financialoperation.domain.FinancialOperationRepository

/**
 * A single entry-point to get access to the [FinancialOperationRepository].
 */
object FinancialOperationRepositoryProvider {

    @JvmStatic
    fun getInstance(context: Context): FinancialOperationRepository {
        // Hilt resolves the application context from the given one, so any Context works here.
        return EntryPointAccessors
            .fromApplication(context, FinancialOperationProviderEntryPoint::class.java)
            .getFinancialOperationRepository()
    }
}
