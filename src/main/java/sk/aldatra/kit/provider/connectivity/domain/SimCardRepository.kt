/*
 * Contract exposing SIM card details through one SimCardInformationData property.
 */
package sk.aldatra.kit.provider.connectivity.domain

import sk.aldatra.kit.provider.connectivity.domain.model.SimCardInformationData

interface SimCardRepository {

    val informationData: SimCardInformationData
}
