/*
 * Checks that the database holds the VAT data the app needs. It returns Valid, or a typed Invalid
 * reason when no valid VAT entries exist, and logs the outcome.
 */
package sk.aldatra.database.common.domain

import sk.aldatra.database.vat.domain.VatRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class ValidateDatabaseDataUseCase(
    private val vatRepository: VatRepository,
) {

    private val log by lazy { Logging("ValidateDatabaseDataUseCase") }

    /**
     * Invalid is its own sealed type, so each failure reason is a separate subtype that callers
     * can match.
     */
    sealed interface Result {
        data object Valid : Result
        sealed interface Invalid : Result {
            data object Vat : Invalid
        }
    }

    operator fun invoke(): Result {
        log { Event.Info.Verbose("Validating database data...") }

        // An empty list of valid VAT entries is the only failing case, and it is logged as
        // critical.
        if (vatRepository.getValidVatList().isEmpty()) {
            log { Event.Info.Critical("No valid vat data found.") }
            return Result.Invalid.Vat
        }

        log { Event.Info.Verbose("Database data are valid.") }
        return Result.Valid
    }
}
