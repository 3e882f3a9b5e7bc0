/*
 * Plain data holder for a user row, where password alone may be null.
 */
package sk.aldatra.kit.provider.codelists

public data class UserEntity(
  public val id: Long,
  public val name: String,
  public val personal_number: String,
  public val password: String?,
)
