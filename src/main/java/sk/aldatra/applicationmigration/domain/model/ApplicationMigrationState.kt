/*
 * Progress values a migration flow emits: Loading, Finished, and a Success or Failure for each of
 * four stages. Sealed hierarchies let a when over them be exhaustive.
 */
package sk.aldatra.applicationmigration.domain.model

sealed interface ApplicationMigrationState {
	object Loading : ApplicationMigrationState
	object Finished : ApplicationMigrationState

	sealed interface Failure : ApplicationMigrationState {
		object Closure : Failure
		object DistributionDocuments : Failure
		object UnsentDocuments : Failure
		object Withdrawals : Failure
	}

	sealed interface Success : ApplicationMigrationState {
		object Closure : Success
		object DistributionDocuments : Success
		object UnsentDocuments : Success
		object Withdrawals : Success
	}
}
