/*
 * Contract for migration: report whether it already ran, read the numbering data to carry over,
 * and start it as a stream of progress states.
 */
package sk.aldatra.applicationmigration.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.applicationmigration.domain.model.ApplicationMigrationData
import sk.aldatra.applicationmigration.domain.model.ApplicationMigrationState

interface ApplicationMigrationRepository {

	fun isMigrationDone(): Boolean

	fun getApplicationMigrationData(): ApplicationMigrationData

	fun start(): Flow<ApplicationMigrationState>

}
