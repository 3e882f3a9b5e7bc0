/*
 * Wraps the closure queries of CodeListsDatabase for creating, closing, marking and reading
 * closures, giving every query the supplied IO dispatcher. A closure is inserted as an OPEN row by
 * insertOpenClosure, then closeClosure moves it to CLOSED with a close time and optional pairing
 * number, and setAsSent stamps it with the current time. The lookups named unsent, the last-closed
 * lookup and the paged list filter on CLOSED status. Results come back as suspend calls, as a Flow
 * for the unsent flag, or as a PagingSource for the list.
 */
package sk.aldatra.kit.provider.codelists.closures.data

import androidx.paging.PagingSource
import app.cash.sqldelight.paging3.QueryPagingSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.ClosureEntity
import sk.aldatra.kit.provider.codelists.CodeListsDatabase
import sk.aldatra.kit.provider.codelists.closures.data.model.ClosureEntityStatus
import sk.aldatra.kit.provider.codelists.common.data.runAndGetLastInsertRowId
import sk.aldatra.kit.tool.common.toBoolean
import sk.aldatra.kit.tool.database.asOneOrNullFlow

class ClosuresLocalDataSource(
    private val database: CodeListsDatabase,
    private val ioCoroutineDispatcher: CoroutineDispatcher
) {

    suspend fun selectById(
        id: Long
    ): ClosureEntity? = withContext(ioCoroutineDispatcher) {
        database.closureQueries
            .selectById(id = id)
            .executeAsOneOrNull()
    }

    /**
     * Only CLOSED closures are passed to the unsent query, so OPEN rows never appear here.
     */
    suspend fun selectUnsentClosedClosures(): List<ClosureEntity> = withContext(ioCoroutineDispatcher) {
        database.closureQueries
            .selectUnsentClosures(status = ClosureEntityStatus.CLOSED)
            .executeAsList()
    }

    /**
     * Re-emits whenever the query result changes. A null result counts as 0, and the value is
     * narrowed to Int and then Byte before toBoolean.
     */
    fun existsUnsentClosedClosures(): Flow<Boolean> = database.closureQueries
        .existsUnsentClosures(status = ClosureEntityStatus.CLOSED)
        .asOneOrNullFlow(ioCoroutineDispatcher)
        .map {
            (it ?: 0L).toInt()
                .toByte()
                .toBoolean()
        }

    /**
     * Unlike lastClosedClosure, this passes no status, so the result may be an OPEN closure.
     */
    suspend fun lastClosure(): ClosureEntity? = withContext(ioCoroutineDispatcher) {
        database.closureQueries
            .selectLastClosure()
            .executeAsOneOrNull()
    }

    suspend fun lastClosedClosure(): ClosureEntity? = withContext(ioCoroutineDispatcher) {
        database.closureQueries
            .selectLastClosureByStatus(status = ClosureEntityStatus.CLOSED)
            .executeAsOneOrNull()
    }

    /**
     * Writes the CLOSED status, the close time and the pairing number, which may be null, in a
     * single update by id.
     */
    suspend fun closeClosure(
        id: Long,
        closedAtUtc: Instant,
        protocolPairingNumber: Long?
    ) = withContext(ioCoroutineDispatcher) {
        database.closureQueries.closeClosure(
            status = ClosureEntityStatus.CLOSED,
            closed_at_utc = closedAtUtc,
            protocol_pairing_number = protocolPairingNumber,
            id = id
        )
    }

    /**
     * The sent time comes from the system clock at call time rather than from the caller.
     */
    suspend fun setAsSent(id: Long) = withContext(ioCoroutineDispatcher) {
        database.closureQueries.setAsSent(
            sentToPortalAtUtc = Clock.System.now(),
            id = id
        )
    }

    /**
     * Starts the closure as OPEN with no pairing number, sent time or close time. It returns the
     * row id obtained from runAndGetLastInsertRowId, not the id field set here.
     */
    suspend fun insertOpenClosure(number: Long): Long = database
        .runAndGetLastInsertRowId(ioCoroutineDispatcher) {
            closureQueries
                .insertClosure(
                    ClosureEntity(
                        id = 0L,
                        number = number,
                        status = ClosureEntityStatus.OPEN,
                        protocol_pairing_number = null,
                        sent_to_portal_at_utc = null,
                        closed_at_utc = null
                    )
                )
        }

    /**
     * Pages only CLOSED closures. countClosures supplies the total, and each page is fetched from
     * selectClosuresDesc by limit and offset. Both queries receive the same status, so the total
     * matches the rows that can be paged.
     */
    fun selectClosuresDesc(): PagingSource<Int, ClosureEntity> {
        return QueryPagingSource(
            countQuery = database.closureQueries.countClosures(
                status = ClosureEntityStatus.CLOSED
            ),
            transacter = database.closureQueries,
            context = ioCoroutineDispatcher,
            queryProvider = { limit, offset ->
            database.closureQueries.selectClosuresDesc(
                status = ClosureEntityStatus.CLOSED,
                limit = limit,
                offset = offset
            )
        })
    }

}
