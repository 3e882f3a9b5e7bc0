/*
 * Pairs a SimCardState with a serial number and operator name, both null by default.
 */
package sk.aldatra.kit.provider.connectivity.domain.model

data class SimCardInformationData(
    val state: SimCardState,
    val serialNumber: String? = null,
    val operatorName: String? = null,
)
