package sk.aldatra.kit.provider.common.uuid.domain

/**
 * Provides a unique app/platform ID.
 */
interface PidProvider {

    /**
     * Interface vals can be getters, so each read may run code.
     */
    val pid: String
}
