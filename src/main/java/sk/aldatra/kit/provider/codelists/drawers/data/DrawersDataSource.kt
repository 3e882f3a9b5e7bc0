/*
 * Writes drawer timelines and their items to the code-lists database and reads back the latest
 * drawer items, running every query on the injected IO dispatcher.
 */
package sk.aldatra.kit.provider.codelists.drawers.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import sk.aldatra.kit.provider.codelists.CodeListsDatabase
import sk.aldatra.kit.provider.codelists.DrawerTimelineEntity
import sk.aldatra.kit.provider.codelists.DrawerTimelineItemEntity
import sk.aldatra.kit.provider.codelists.GetLatestDrawerItems
import sk.aldatra.kit.provider.codelists.common.data.runAndGetLastInsertRowId

class DrawersDataSource(
    private val database: CodeListsDatabase,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
) {

    /**
     * Hands the dispatcher and the insert block to runAndGetLastInsertRowId and returns the Long
     * it yields as the new timeline's row id.
     */
    suspend fun insertDrawerTimeline(drawerTimelineEntity: DrawerTimelineEntity): Long {
        return database.runAndGetLastInsertRowId(ioCoroutineDispatcher) {
            drawerTimelineQueries.insertDrawer(drawerTimelineEntity)
        }
    }

    suspend fun insertDrawerTimelineItem(drawerTimelineItemEntity: DrawerTimelineItemEntity) = withContext(ioCoroutineDispatcher) {
        database.drawerTimelineItemQueries.insertDrawerItem(drawerTimelineItemEntity)
    }

    /**
     * Runs the query once and returns a list, so later database changes are not observed.
     */
    suspend fun getLatestDrawerItems(): List<GetLatestDrawerItems> = withContext(ioCoroutineDispatcher) {
        database.drawerTimelineItemQueries.getLatestDrawerItems().executeAsList()
    }

}
