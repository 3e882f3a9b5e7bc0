/*
 * Represents one file row tied to a version through version_id, with a nullable expected_size and
 * a status.
 */
package sk.aldatra.kit.provider.appmanagement

import app.cash.sqldelight.ColumnAdapter
import sk.aldatra.kit.provider.appmanagement.data.model.FileEntityStatus

data class FileEntity(
    val id: Long,
    val version_id: Long,
    val remote_name: String,
    val remote_url: String,
    val expected_size: Long?,
    val status: sk.aldatra.kit.provider.appmanagement.data.model.FileEntityStatus
) {
    /**
     * Supplies the ColumnAdapter that converts status to and from its stored Long value.
     */
    class Adapter(
        val statusAdapter: ColumnAdapter<sk.aldatra.kit.provider.appmanagement.data.model.FileEntityStatus, Long>
    )
}
