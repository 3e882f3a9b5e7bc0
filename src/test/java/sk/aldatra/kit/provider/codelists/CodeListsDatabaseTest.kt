/*
 * Builds a CodeListsLocalDataSource on a database that CodeListsDatabaseFactory creates through
 * the app's DriverFactory. VAT groups and an article are written with update and read back through
 * the data source's flows into domain models. A third test skips the factory: it opens a hand-made
 * version 15 schema in an AndroidSqliteDriver, inserts a bill row and runs the generated
 * CodeListsDatabase migration from 15 to 16 on it.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sk.aldatra.kit.provider.codelists.common.data.CodeListDatabaseMigrations
import sk.aldatra.kit.provider.codelists.common.data.CodeListsDatabaseFactory
import sk.aldatra.kit.provider.codelists.common.data.CodeListsLocalDataSource
import sk.aldatra.kit.provider.codelists.common.data.toArticle
import sk.aldatra.kit.provider.codelists.vatgroups.data.toVatGroups
import sk.aldatra.kit.provider.country.data.model.Country
import sk.aldatra.kit.provider.country.domain.CountryRepository
import sk.aldatra.kit.provider.server.codelists.articles.data.model.ArticleDto
import sk.aldatra.kit.provider.server.codelists.articles.data.model.BarcodeDto
import sk.aldatra.kit.provider.server.codelists.articles.data.model.PriceDto
import sk.aldatra.kit.provider.server.codelists.measureunits.data.model.MeasureUnitDto
import sk.aldatra.kit.provider.server.codelists.vatgroups.data.model.VatGroupsDto
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.database.DriverFactory

/** Code lists are written into the app's sqldelight database (Android SQLite) and read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CodeListsDatabaseTest {

    // only upgrades of an older database read the country
    private val noCountries = object : CountryRepository {
        // Calling first() on any of these empty flows throws NoSuchElementException, so any read
        // of a country while the database is created fails the test.
        override fun getSelectedBusinessCountry(): Flow<Country> = emptyFlow()
        override fun getSelectedCompanyCountry(): Flow<Country> = emptyFlow()
        override fun getAvailableCountries(): Flow<List<Country>> = emptyFlow()
        override suspend fun selectBusinessCountry(country: Country?) = Unit
        override suspend fun selectCompanyCountry(country: Country?) = Unit
    }

    private fun source() = CodeListsLocalDataSource(
        CodeListsDatabaseFactory(DriverFactory(RuntimeEnvironment.getApplication()), CodeListDatabaseMigrations(noCountries)).create(),
        Dispatchers.IO,
    )

    @Test
    fun vatGroupsAreStoredReplacedAndReadBack() = runBlocking {
        val source = source()
        val from = Instant.parse("2025-01-01T00:00:00Z")
        val to = Instant.parse("2099-12-31T00:00:00Z")

        source.update(listOf(VatGroupsDto.VatGroupDto(1, 23.0, from, to), VatGroupsDto.VatGroupDto(2, 19.0, from, to)))
        // The flow may emit other Resource states before the data is there, and first { Success }
        // skips them. Sorting by index keeps the check independent of row order.
        val stored = (source.vatGroups.first { it is Resource.Success } as Resource.Success).data.toVatGroups()
        assertEquals(listOf(1 to 23.0, 2 to 19.0), stored.map { it.index.value to it.value }.sortedBy { it.first })

        // A second update with only group 1 leaves just that group, so update replaces the stored
        // set. Group 2 is gone and group 1 changes from 23.0 to 20.0.
        source.update(listOf(VatGroupsDto.VatGroupDto(1, 20.0, from, to)))
        val replaced = (source.vatGroups.first { it is Resource.Success } as Resource.Success).data.toVatGroups()
        assertEquals(listOf(1 to 20.0), replaced.map { it.index.value to it.value })
    }

    /** The article view joins article, price, barcode and measure unit; its row maps to the domain Article. */
    @Test
    fun articleIsStoredAndReadThroughTheArticleView() = runBlocking {
        val source = source()
        val article = ArticleDto(
            id = 7, plu = "101", packageQuantity = 1, fullName = "Espresso", vatGroupIndex = 1, measureUnitId = 2,
            barcodes = listOf(BarcodeDto(id = 70, ean = "8580000000017", active = true)),
            prices = listOf(PriceDto(id = 71, ean = "101", priceInclVat = 1.8)), active = true,
        )
        // The measure unit's id 2 matches the article's measureUnitId, which lets the article view
        // join them. The 3 in MeasureUnitDto is the value read back as decimalPlaces.
        source.update(true, 1L, listOf(article), emptyList(), listOf(MeasureUnitDto(2, "kg", 3, 1, 1)), emptyList(), null, null)

        // toArticle returns a nullable Article; the !! turns a failed mapping into a
        // NullPointerException that fails the test.
        val read = (source.getArticleByPlu("101").first { it is Resource.Success } as Resource.Success).data.toArticle("€")!!
        assertEquals(listOf("Espresso", "kg", 3, 1.8, "8580000000017"), listOf(read.fullName, read.measureUnit.name,
            read.measureUnit.decimalPlaces, read.prices.single().priceInclVat, read.barcodes.single().ean))
    }

    /** A database of schema 15 that holds a bill is upgraded: the bill gets the new documentNumber column (0). */
    @Test
    fun billOfSchema15IsUpgraded() {
        // Creates only billEntity with id and uuid, the columns the inserted row needs. Its
        // migrate does nothing, so the driver opens the database at version 15 without running any
        // step of the real schema.
        val schema15 = object : SqlSchema<QueryResult.Value<Unit>> {
            override val version = 15L
            override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
                driver.execute(null, "CREATE TABLE billEntity (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, uuid TEXT NOT NULL)", 0)
                return QueryResult.Unit
            }
            override fun migrate(driver: SqlDriver, oldVersion: Long, newVersion: Long, vararg callbacks: AfterVersion) = QueryResult.Unit
        }
        // A null name gives an in-memory SQLite database, so nothing stays on disk between runs.
        val driver = AndroidSqliteDriver(schema15, RuntimeEnvironment.getApplication(), null)
        driver.execute(null, "INSERT INTO billEntity (uuid) VALUES ('b1')", 0)

        // Runs only the 15 to 16 step of the generated schema on the hand-made table; that step
        // must add documentNumber to the existing billEntity.
        CodeListsDatabase.Schema.migrate(driver, 15, 16)

        // Reads documentNumber from the first row. The single 'b1' row must hold 0 for the added
        // column, which shows the value that existing rows get.
        val documentNumber = driver.executeQuery(null, "SELECT documentNumber FROM billEntity", { cursor ->
            cursor.next()
            QueryResult.Value(cursor.getLong(0))
        }, 0).value
        assertEquals(0L, documentNumber)
    }
}
