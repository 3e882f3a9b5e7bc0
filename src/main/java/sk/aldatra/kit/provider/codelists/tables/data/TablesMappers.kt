/*
 * Maps tables-with-group selection rows and group entities into Table and TableGroup models,
 * turning null names and images into empty strings.
 */
package sk.aldatra.kit.provider.codelists.tables.data

import sk.aldatra.kit.provider.codelists.SelectTablesWithGroup
import sk.aldatra.kit.provider.codelists.TableGroupEntity
import sk.aldatra.kit.provider.codelists.tables.data.model.Table
import sk.aldatra.kit.provider.codelists.tables.data.model.TableGroup

/**
 * Builds the nested group from the row's group_id and group_name columns. Table.Type.from converts
 * the raw type value.
 */
fun SelectTablesWithGroup.toTable(): Table {
    return Table(
        id = Table.Id(this.id),
        number = this.number,
        type = Table.Type.from(this.type),
        name = this.name.orEmpty(),
        image = this.image.orEmpty(),
        group = TableGroup(
            id = TableGroup.Id(this.group_id),
            name = this.group_name.orEmpty(),
        ),
    )
}

fun TableGroupEntity.toTableGroup(): TableGroup {
    return TableGroup(
        id = TableGroup.Id(this.id),
        name = this.name.orEmpty(),
    )
}
