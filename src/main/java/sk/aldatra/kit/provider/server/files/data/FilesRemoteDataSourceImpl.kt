package sk.aldatra.kit.provider.server.files.data

private const val UPLOAD_FILE_URL = "/files/v1.0/uploadfile"

/**
 * These field names are sent with each upload and must match what the server expects.
 */
private const val FIELD_NAME_FILE_TYPE = "FileType"
private const val FIELD_NAME_FILE = "File"
private const val FIELD_NAME_DEVICE_TYPE = "DeviceType"
private const val FIELD_NAME_SERIAL_NUMBER = "SerialNumber"
