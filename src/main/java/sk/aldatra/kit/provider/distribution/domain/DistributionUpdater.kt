/*
 * Suspending contract for updating distribution documents, with REPLACE or MERGE chosen when
 * resolving conflicts.
 */
package sk.aldatra.kit.provider.distribution.domain

interface DistributionUpdater {
    suspend fun resolveConflict(resolution: ConflictResolution): UpdateResult
    suspend fun updateDocuments(): UpdateResult

    enum class ConflictResolution {
        REPLACE, MERGE
    }
}
