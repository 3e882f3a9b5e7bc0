/*
 * Converts a stored user entity into the domain User, wrapping the raw id in User.Id and mapping
 * personal_number to personalNumber.
 */
package sk.aldatra.kit.provider.codelists.users.data

import sk.aldatra.kit.provider.codelists.UserEntity
import sk.aldatra.kit.provider.codelists.users.domain.User

fun UserEntity.toUser(): User {
    return User(
        id = User.Id(id),
        name = name,
        personalNumber = personal_number,
        password = password
    )
}
