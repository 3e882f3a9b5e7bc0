/*
 * Holds a single nullable device_id column from a query result row.
 */
package sk.aldatra.kit.provider.codelists

public data class GetLockingDeviceId(
  public val device_id: String?,
)
