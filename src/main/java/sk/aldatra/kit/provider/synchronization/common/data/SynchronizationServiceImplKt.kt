package sk.aldatra.kit.provider.synchronization.common.data

/**
 * Private to this file, so only its top-level code can read it.
 */
private const val IDLE_DELAY = 1000L
