/*
 * Column adapters that store each enum as the Long value of its number property. Decoding scans
 * the entries for a matching number. When nothing matches, three adapters fall back to a fixed
 * entry, while the operation type adapter throws instead.
 */
package sk.aldatra.kit.provider.appmanagement.data

import app.cash.sqldelight.ColumnAdapter
import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityPriority
import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityStatus
import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityType
import sk.aldatra.kit.provider.appmanagement.data.model.FileEntityStatus

/**
 * An unmatched stored value, for example 99, decodes to PENDING rather than raising an error.
 */
internal val appOperationEntityStatusAdapter = object : ColumnAdapter<
    AppOperationEntityStatus, Long> {
  override fun decode(databaseValue: Long): AppOperationEntityStatus =
    AppOperationEntityStatus.entries.find { it.number.toLong() == databaseValue }
      ?: AppOperationEntityStatus.PENDING

  override fun encode(value: AppOperationEntityStatus): Long = value.number.toLong()
}

/**
 * Unmatched stored priorities decode to NORMAL.
 */
internal val appOperationEntityPriorityAdapter = object : ColumnAdapter<
    AppOperationEntityPriority, Long> {
  override fun decode(databaseValue: Long): AppOperationEntityPriority =
    AppOperationEntityPriority.entries.find { it.number.toLong() == databaseValue }
      ?: AppOperationEntityPriority.NORMAL

  override fun encode(value: AppOperationEntityPriority): Long = value.number.toLong()
}

/**
 * Unlike the other adapters, a stored value matching no entry throws IllegalArgumentException. Any
 * read of such a row fails.
 */
internal val appOperationEntityTypeAdapter = object : ColumnAdapter<
    AppOperationEntityType, Long> {
  override fun decode(databaseValue: Long): AppOperationEntityType =
    AppOperationEntityType.entries.find { it.number.toLong() == databaseValue }
      ?: throw IllegalArgumentException("Unknown AppOperationEntityType: $databaseValue")

  override fun encode(value: AppOperationEntityType): Long = value.number.toLong()
}

/**
 * Unmatched stored values decode to NOT_DOWNLOADED.
 */
internal val fileEntityStatusAdapter = object : ColumnAdapter<FileEntityStatus, Long> {
  override fun decode(databaseValue: Long): FileEntityStatus =
    FileEntityStatus.entries.find { it.number.toLong() == databaseValue }
      ?: FileEntityStatus.NOT_DOWNLOADED

  override fun encode(value: FileEntityStatus): Long = value.number.toLong()
}
