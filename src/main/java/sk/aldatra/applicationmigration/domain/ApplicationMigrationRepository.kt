package sk.aldatra.applicationmigration.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.applicationmigration.domain.model.ApplicationMigrationData
import sk.aldatra.applicationmigration.domain.model.ApplicationMigrationState

internal interface ApplicationMigrationRepository {

	val isMigrationDone: Boolean

	val applicationMigrationData: ApplicationMigrationData

	/**
	 * Progress arrives as ApplicationMigrationState values: Loading, then per-step Success or
	 * Failure, then Finished.
	 */
	fun start(): Flow<ApplicationMigrationState>

}
