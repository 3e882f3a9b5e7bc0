/*
 * Package file states, numbered 0 to 4 in declaration order through the IntEnum number property.
 */
package sk.aldatra.kit.provider.appmanagement.data.model

import sk.aldatra.kit.tool.common.IntEnum

enum class FileEntityStatus(override val number: Int) : IntEnum {
    NOT_DOWNLOADED(0),
    DOWNLOADING(1),
    DOWNLOADED(2),
    DOWNLOAD_FAILED(3),
    DELETED(4),
    ;
}
