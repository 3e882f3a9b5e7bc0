/*
 * Lists the permissions for changing a setting's value, each tied to a fixed number exposed
 * through IntEnum.
 */
package sk.aldatra.kit.provider.server.settings.data.model

import kotlinx.serialization.Serializable
import sk.aldatra.kit.tool.common.IntEnum

@Serializable(ValueChangePermissionDtoSerializer::class)
enum class ValueChangePermissionDto(
    override val number: Int,
) : IntEnum {
    FORBIDDEN(0), // default
    ALLOWED(1),
    SUPER_ADMIN(2);
}
