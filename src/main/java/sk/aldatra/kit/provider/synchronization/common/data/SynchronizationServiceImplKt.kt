package sk.aldatra.kit.provider.synchronization.common.data

/**
 * The wait before the synchronization state returns to idle.
 */
internal const val IDLE_DELAY = 1000L
