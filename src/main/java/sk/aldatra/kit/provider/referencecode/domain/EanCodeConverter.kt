package sk.aldatra.kit.provider.referencecode.domain

/**
 * Interface for converting values to and from EAN code.
 * Implementations should handle the EAN to EanCodeParams and EanCodeParams to EAN conversion.
 */
interface EanCodeConverter {

    fun toEanCode(eanCodeParams: EanCodeParams): String

    /**
     * Non-null return: there is no null-on-failure variant like the parsers have.
     */
    fun fromEanCode(eanCode: String): EanCodeParams
}
