/*
 * Folds flat text-type view rows, one per joined item, into TextType objects holding their items.
 */
package sk.aldatra.kit.provider.codelists.texts.data

import sk.aldatra.kit.provider.codelists.TextTypeViewEntity
import sk.aldatra.kit.provider.codelists.texts.data.model.TextType

/**
 * Rows are grouped by id, so type and name come from each group's first row, and a null name
 * becomes "". A row missing item_id or item_text adds no item, so a type whose rows lack items
 * gets an empty list.
 */
internal fun List<TextTypeViewEntity>.toTextTypes(): List<TextType> =
    groupBy { it.id }.map { (id, entities) ->
        TextType(
            id = TextType.Id(id),
            type = TextType.Type.from(id = entities.first().type),
            name = entities.first().name ?: "",
            items = entities.mapNotNull { entity ->
                entity.item_id?.let { itemId ->
                    entity.item_text?.let { itemText ->
                        TextType.Item.Default(
                            id = TextType.Item.Id(itemId),
                            text = itemText
                        )
                    }
                }
            }
        )
    }
