/*
 * Resolves the discount labels from synchronization string resources through the given Context on
 * every read, without caching them.
 */
package sk.aldatra.kit.provider.synchronization.documents.data

import android.content.Context

import sk.aldatra.kit.provider.synchronization.ProviderSynchronizationMR

class StringProvider(
    private val context: Context,
) {
    val discount: String get() = ProviderSynchronizationMR.strings.discount.getString(context)
    val billDiscount: String get() = ProviderSynchronizationMR.strings.bill_discount.getString(context)
}
