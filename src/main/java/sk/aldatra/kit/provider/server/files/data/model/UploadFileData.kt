/*
 * Values sent with an upload as the DeviceType, SerialNumber and FileType form fields.
 */
package sk.aldatra.kit.provider.server.files.data.model

data class UploadFileData(
    val deviceType: String,
    val serialNumber: String,
    val fileType: DocumentFileType
)
