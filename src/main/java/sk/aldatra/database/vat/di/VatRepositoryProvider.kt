/*
 * Fetches a VatRepository from Hilt's application component through an entry point, for callers
 * without injection; @JvmStatic exposes it to Java as a static method.
 */
package sk.aldatra.database.vat.di

import android.content.Context

import dagger.hilt.android.EntryPointAccessors

import kotlin.jvm.JvmStatic

import sk.aldatra.database.vat.domain.VatRepository

object VatRepositoryProvider {

    @JvmStatic
    fun getInstance(context: Context): VatRepository {
        return EntryPointAccessors.fromApplication(
            context,
            VatRepositoryProviderEntryPoint::class.java
        ).getVatRepository()
    }
}
