package sk.aldatra.fiscal.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.fiscal.domain.model.FtEkasaValidityState
import sk.aldatra.fiscal.domain.model.OpeningLayer

/**
 * FiscalModule provides this as a single shared instance.
 */
interface FtEkasaStateValidityManager {

    fun isHighPriorityExpiration(): Boolean

    /**
     * Continuously validates the expiration and emits its state for the given [openingLayer].
     */
    fun checkValidity(openingLayer: OpeningLayer): Flow<FtEkasaValidityState>

}
