/*
 * Holds a MAX query result, which is null when no rows match.
 */
package sk.aldatra.kit.provider.appmanagement

data class SelectLastGroupId(
    val MAX: Long?
)
