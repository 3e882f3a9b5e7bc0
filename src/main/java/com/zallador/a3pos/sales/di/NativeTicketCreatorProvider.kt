/*
 * Gives code outside Hilt injection, including Java callers through the static method, the
 * singleton-scoped accessors of NativeTicketCreatorProviderEntryPoint, resolved from the
 * application's component.
 */
package com.zallador.a3pos.sales.di

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import kotlin.jvm.JvmStatic

object NativeTicketCreatorProvider {
    @JvmStatic
    fun getInstance(context: Context): NativeTicketCreatorProviderEntryPoint {
        return EntryPointAccessors.fromApplication(context, NativeTicketCreatorProviderEntryPoint::class.java)
    }
}
