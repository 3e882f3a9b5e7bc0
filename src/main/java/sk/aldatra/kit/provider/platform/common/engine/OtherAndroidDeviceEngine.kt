package sk.aldatra.kit.provider.platform.common.engine

/**
 * Expressed in milliseconds, so 60000 is one minute.
 */
private const val UNINSTALL_OPERATION_TIMEOUT: Long = 60000L // 60 seconds
