/*
 * Two activation states, encoded by their exact entry names.
 */
package sk.aldatra.kit.provider.server.activations.data.model

enum class InitActivationStatusDto {
    AWAITING_ACTIVATION,
    ALREADY_ACTIVATED
}
