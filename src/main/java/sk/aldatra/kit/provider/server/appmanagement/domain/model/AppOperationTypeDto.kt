/*
 * Kinds of app operation: install, update, uninstall and block. Each value string equals its
 * constant name, and serialization goes through AppOperationTypeDtoSerializer.
 */
package sk.aldatra.kit.provider.server.appmanagement.domain.model

import kotlinx.serialization.Serializable
import sk.aldatra.kit.tool.common.StringEnum

@Serializable(with = AppOperationTypeDtoSerializer::class)
enum class AppOperationTypeDto(
    override val value: String
) : StringEnum {
    INSTALL("INSTALL"),
    UPDATE("UPDATE"),
    UNINSTALL("UNINSTALL"),
    BLOCK("BLOCK")
}
