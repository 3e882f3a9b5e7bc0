/*
 * A measure unit row; its adapter converts the Short and Int fields to and from the Long values
 * stored in the database.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.ColumnAdapter

data class MeasureUnitEntity(
  val id: Short,
  val name: String?,
  val decimal_places: Int,
  val default_value: Int,
  val type: Int,
) {
  class Adapter (
    val idAdapter: ColumnAdapter<Short, Long>,
    val decimal_placesAdapter: ColumnAdapter<Int, Long>,
    val default_valueAdapter: ColumnAdapter<Int, Long>,
    val typeAdapter: ColumnAdapter<Int, Long>,
  )
}
