/*
 * Holds a company's identity, its address parts and its VAT-payer flag, and rebuilds a one-line
 * address from the parts on every read.
 */
package sk.aldatra.kit.provider.company.data.model

data class CompanyDetail(
    val id: String,
    val name: String,
    val street: String,
    val city: String,
    val zipCode: String,
    val countryCode: String,
    val isVatPayer: Boolean
) {

    val address: String
        get() = formatAddress(street, city, zipCode, countryCode)

    private fun formatAddress(
        street: String,
        city: String,
        zipCode: String,
        countryCode: String
    ): String {
        // For example, street Main 1, zip 81101, city Bratislava and country SK give "Main 1,
        // 81101 Bratislava, SK".
        return "$street, $zipCode $city, $countryCode"
    }
}
