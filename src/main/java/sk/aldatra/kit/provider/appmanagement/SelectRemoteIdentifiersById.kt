package sk.aldatra.kit.provider.appmanagement

/** Helper data class for mapping specific SQL queries. */
data class SelectRemoteIdentifiersById(
    val remote_task_id: Int,
    val remote_version_id: Int
)
