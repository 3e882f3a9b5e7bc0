/*
 * Runs a caller's block on one read-write connection taken from DBHelper's connection source, with
 * auto-commit turned off and a savepoint set first. If the block returns normally, the work is
 * committed and the block's result is returned. If it throws, the work is rolled back to the
 * savepoint and the same exception is rethrown. In every case, auto-commit is switched back on and
 * the connection is released.
 */
package sk.aldatra.database.common.data

import com.zallador.a3pos.db.DBHelper
import com.j256.ormlite.support.DatabaseConnection
import java.sql.SQLException
import java.sql.Savepoint
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class DatabaseTransactionManager(
    private val dbHelper: DBHelper,
) {

    private val log by lazy { Logging("DatabaseTransactionManager") }

    @Throws(SQLException::class)
    fun <T> withTransaction(
        block: () -> T,
    ): T {
        var connection: DatabaseConnection? = null
        var savepoint: Savepoint? = null
        try {
            connection = dbHelper.connectionSource.getReadWriteConnection(null)
            connection.setAutoCommit(false)
            // The savepoint marks where the work starts, so both commit and rollback can refer to
            // it.
            savepoint = connection.setSavePoint(null)
            // The commit only runs after block() returns, so a throwing block never reaches it.
            return block().also {
                connection.commit(savepoint)
            }
        } catch (e: Exception) {
            // Roll back to the savepoint (if one was created) and rethrow.
            connection?.run {
                // A rollback failure is only logged, so the caller still gets the block's original
                // exception.
                runCatching { savepoint?.let { rollback(it) } }
                    .onFailure { rollbackException -> log { Event.Error.Verbose(rollbackException) } }
            }
            throw e
        } finally {  // Always executes -> (in case of exception, return statement, break statement, continue statement, or normal termination)
            connection?.run {
                runCatching {
                    // Auto-commit is switched back on before release, so the returned connection
                    // does not stay in manual-commit mode.
                    setAutoCommit(true)
                    dbHelper.connectionSource.releaseConnection(this)
                }.onFailure { e -> log { Event.Error.Verbose(e) } }
            }
        }
    }
}
