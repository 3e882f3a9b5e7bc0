/*
 * Contract for options that expose a single string value each.
 */
package sk.aldatra.kit.provider.settings.remote.domain.model

interface StringEnumOption {
    val value: String
}
