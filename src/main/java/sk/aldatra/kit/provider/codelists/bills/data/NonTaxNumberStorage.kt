/*
 * Holds settings in a store built under its own fixed name, keeping its keys apart from other
 * stores. Reading and writing are inherited from SettingsImpl, which uses the given IO dispatcher
 * and scope.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import sk.aldatra.kit.provider.settings.common.data.SettingsImpl
import sk.aldatra.kit.tool.settings.SettingsBuilder

private const val NON_TAX_NUMBER_STORAGE_NAME = "provider_codelists_non_tax_number_storage"

class NonTaxNumberStorage(
    settingsBuilder: SettingsBuilder,
    ioCoroutineDispatcher: CoroutineDispatcher,
    coroutineScope: CoroutineScope
) : SettingsImpl(
    settings = settingsBuilder.setName(NON_TAX_NUMBER_STORAGE_NAME).build(),
    ioCoroutineDispatcher = ioCoroutineDispatcher,
    coroutineScope = coroutineScope
)
