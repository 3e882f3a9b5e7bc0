/*
 * Flat row that pairs a file's id, URL and name with an operation's id and status.
 */
package sk.aldatra.kit.provider.appmanagement

import sk.aldatra.kit.provider.appmanagement.data.model.AppOperationEntityStatus

public data class DownloadableFileResourceView(
  val file_id: Long,
  val file_url: String,
  val file_name: String,
  val operation_id: Long,
  val operation_status: AppOperationEntityStatus,
)
