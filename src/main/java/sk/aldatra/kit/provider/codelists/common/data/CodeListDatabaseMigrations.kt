/*
 * Builds the AfterVersion callbacks handed to the schema migration. Its single callback, at
 * version 29, runs on the raw driver after block 29 has added vat_group_rate and before block 30
 * rebuilds billItemEntity. It reads VAT groups, bill items and the selected business country, then
 * writes one rate for each item whose VAT group is found.
 */
package sk.aldatra.kit.provider.codelists.common.data

import app.cash.sqldelight.db.AfterVersion
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import sk.aldatra.kit.provider.codelists.BillItemQueries
import sk.aldatra.kit.provider.codelists.SelectBillItemsFor29Migration
import sk.aldatra.kit.provider.codelists.VatGroupQueries
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.VatGroup
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.findValidVatGroupOrNull
import sk.aldatra.kit.provider.codelists.vatgroups.data.toVatGroups
import sk.aldatra.kit.provider.codelists.vatgroups.domain.getLegacy2024VatGroups
import sk.aldatra.kit.provider.country.data.model.Country
import sk.aldatra.kit.provider.country.domain.CountryRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

data class CodeListDatabaseMigrations(
    private val countryRepository: CountryRepository
) {
    private val log by lazy { Logging("CodeListDatabaseMigrations") }

    // Recomputes the VAT group rate of every bill item from its VAT group index and creation date.
    private val after29Migration = AfterVersion(29) { database ->
        log { Event.Info.Verbose("Executing after29Migration") }

        // Query holders are built directly on the driver passed to the callback, so they read and
        // write the database being upgraded.
        val billItemQueries = BillItemQueries(
            driver = database,
            billItemEntityAdapter = billItemEntityAdapter
        )
        val vatGroups = VatGroupQueries(
            driver = database,
            vatGroupEntityAdapter = vatGroupEntityAdapter
        ).selectVatGroupsFor29Migration().executeAsList().toVatGroups()

        val billItems = billItemQueries.selectBillItemsFor29Migration().executeAsList()

        // runBlocking holds the migrating thread until the country flow emits a value or
        // completes. An empty flow gives null, which counts as not Slovakia.
        val selectedBusinessCountry = runBlocking {
            countryRepository.getSelectedBusinessCountry().firstOrNull()
        }

        log { Event.Info.Verbose("Running migration for country: $selectedBusinessCountry") }

        val isCountrySlovakia = selectedBusinessCountry == Country.Slovakia

        log { Event.Info.Verbose("Is country Slovakia: $isCountrySlovakia") }

        // Items for which no VAT group is found are skipped and keep the -1.0 default from block
        // 29.
        billItems.forEach { billItem ->
            getVatGroupForItem(
                billItem = billItem,
                vatGroups = vatGroups,
                isCountrySlovakia = isCountrySlovakia
            )?.also {  vatGroup ->
                billItemQueries.updateVatGroupRate(
                    vat_group_rate = vatGroup.value,
                    billItemId = billItem.id,
                )
            }
        }
    }

    /**
     * For Slovakia, items created before 2025 use the legacy 2024 vat groups
     */
    private fun getVatGroupForItem(
        billItem: SelectBillItemsFor29Migration,
        vatGroups: List<VatGroup>,
        isCountrySlovakia: Boolean,
    ): VatGroup? {
        val createdAtInstant = billItem.created_at_utc
        // The year comes from the device's current time zone, so an item created close to midnight
        // at the end of a year can fall in either year depending on that zone.
        val createdAt =createdAtInstant.toLocalDateTime(
            TimeZone.currentSystemDefault()
        )

        val year = createdAt.year
        val vatGroupIndex = VatGroup.Index(billItem.vat_group_index)

        val vatGroup = when {
            // Only Slovak items from years before 2025 use the legacy list. If that list lacks the
            // index, the result is null and the lookup falls through to the fallback below.
            isCountrySlovakia && year < 2025 -> {
                getLegacy2024VatGroups()
                    .firstOrNull { it.index == vatGroupIndex }
            }
            else -> vatGroups.findValidVatGroupOrNull(vatGroupIndex, createdAtInstant)
        }

        // Falls back to any vat group with the same index
        return vatGroup ?: vatGroups.firstOrNull { it.index == vatGroupIndex }
    }

    /**
     * migrate keeps only the callbacks for the versions being crossed and sorts them, so the order
     * of this list does not affect when they run.
     */
    internal fun createMigrationCallbacks(): List<AfterVersion> {
        return listOf(
            after29Migration,
        )
    }
}
