/*
 * Gives non-injected callers, including Java callers through the static method, the UuidProvider
 * from the application's Hilt singleton component.
 */
package sk.aldatra.utils

import android.content.Context

import dagger.hilt.android.EntryPointAccessors

import kotlin.jvm.JvmStatic

import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider

object UuidProviderProvider {

    @JvmStatic
    fun getInstance(context: Context): UuidProvider {
        val uuidProviderProviderEntryPoint =
            EntryPointAccessors.fromApplication(context, UuidProviderProviderEntryPoint::class.java)
        return uuidProviderProviderEntryPoint.getUuidProvider()
    }
}
