package sk.aldatra.kit.provider.bills.domain.usecase.scanning

/**
 * Either a Success subtype or NotFound when nothing could be extracted.
 */
sealed interface Ean13PluDataResult

/** Nothing could be extracted from the code. */
data object NotFound : Ean13PluDataResult
