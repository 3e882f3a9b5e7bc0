/*
 * Records drawer snapshots and reads the latest one back through DrawersDataSource. A record call
 * first inserts a timeline header stamped with the current time. It then inserts one item row per
 * tracked payment type, each pointing at the value the header insert returned. Reading maps stored
 * rows back into DrawerItem values, resolving ids with PaymentType.Type.from.
 */
package sk.aldatra.kit.provider.codelists.drawers.data.repository

import kotlinx.datetime.Clock
import sk.aldatra.kit.provider.codelists.DrawerTimelineEntity
import sk.aldatra.kit.provider.codelists.DrawerTimelineItemEntity
import sk.aldatra.kit.provider.codelists.drawers.data.DrawersDataSource
import sk.aldatra.kit.provider.codelists.drawers.domain.model.DrawerItem
import sk.aldatra.kit.provider.codelists.drawers.domain.repository.DrawerRepository
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType

internal class DrawerRepositoryImpl(
    private val drawersDataSource: DrawersDataSource,
) : DrawerRepository {

    /**
     * Only items whose payment type is in this set are stored; all others are dropped without
     * notice.
     */
    private val trackedPaymentTypes = setOf(
        PaymentType.Type.CASH,
        PaymentType.Type.CARD,
        PaymentType.Type.CARD_OFFLINE,
        PaymentType.Type.CHEQUE,
    )

    override suspend fun recordDrawerStateForTrackedPaymentTypes(
        items: List<DrawerItem>,
    ) {
        val entity = DrawerTimelineEntity(0, Clock.System.now())
        // The header is inserted even when items is empty or holds no tracked type, which leaves a
        // timeline with no items.
        val timelineId = drawersDataSource.insertDrawerTimeline(entity)

        items.forEach { item ->
            if (trackedPaymentTypes.contains(item.paymentTypeType)) {
                // Items reference the timelineId returned by the insert, not the 0 passed in the
                // header entity.
                val itemEntity = DrawerTimelineItemEntity(
                    0,
                    timelineId,
                    item.paymentTypeType.id,
                    item.value,
                )
                drawersDataSource.insertDrawerTimelineItem(itemEntity)
            }
        }
    }

    override suspend fun getLatestDrawerItems(): List<DrawerItem> {
        val drawerItemEntities = drawersDataSource.getLatestDrawerItems()
        // Rows keep the order the data source returns them in.
        return drawerItemEntities.map { drawerItem ->
            DrawerItem(
                id = DrawerItem.Id(drawerItem.id),
                paymentTypeType = PaymentType.Type.from(drawerItem.payment_type_id),
                value = drawerItem.value_
            )
        }
    }
}
