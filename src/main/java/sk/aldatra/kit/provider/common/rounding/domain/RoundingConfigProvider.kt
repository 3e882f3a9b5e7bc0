/*
 * Supplies the rounding config, which the provider reads on every round call.
 */
package sk.aldatra.kit.provider.common.rounding.domain

interface RoundingConfigProvider {

    val roundingConfig: RoundingConfig

}
