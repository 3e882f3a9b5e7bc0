package sk.aldatra.search

import android.content.Context
import android.text.TextUtils
import com.zallador.a3pos.R
import sk.aldatra.contacts.room.view.UniqueContactAddressCard

/**
 * Builds the header from whichever fields are set, and blank strings count as missing. An entry
 * with no fields set gives an empty string.
 */
internal fun UniqueContactAddressCard.formatHeaderText(context: Context): String {
    val header = StringBuilder()
    customerNumber?.let {
        header.append(it.toString())
    }
    if (!cardNumber.isNullOrBlank())
        header.append(" C:$cardNumber")
    if (!companyId.isNullOrBlank())
        header.append("${context.getString(R.string.print_common_company_id)}: $companyId")
    if (!firstName.isNullOrBlank())
        header.append("\n$firstName")
    if (!TextUtils.isEmpty(lastName))
        // The last name starts a new line only when no first name comes before it. Otherwise a
        // space joins it to the first name.
        header.append(if (firstName.isNullOrBlank()) "\n" else " ").append(lastName)
    branchNumber?.let {
        header.append("\n#$it")
    }
    if (!branchName.isNullOrBlank())
        // The branch name stays on the branch number's line when a number exists, e.g. "#3:
        // Centre".
        header.append(if (branchNumber != null) ": $branchName" else "\n$branchName")
    if (!companyId.isNullOrBlank()) {
        if (!city.isNullOrBlank())
            header.append("\n$city")
    }
    return header.toString()
}

internal fun UniqueContactAddressCard.formatDetailText(context: Context): String {
    val detail = StringBuilder()
    if (!companyId.isNullOrBlank())
        detail.append("${context.getString(R.string.print_common_company_id)}: $companyId")
    if (!vatId.isNullOrBlank())
        detail.append("\n${context.getString(R.string.print_common_company_vat_id)}: $vatId")
    if (!vatNumber.isNullOrBlank())
        detail.append("\n${context.getString(R.string.print_common_company_vat_id)}: $vatNumber")
    // A blank line always separates the identification lines from the address lines, even when no
    // identification line was written.
    detail.append("\n")
    if (!branchName.isNullOrBlank())
        detail.append("\n$branchName")
    if (!street.isNullOrBlank())
        detail.append("\n$street")
    if (!zip.isNullOrBlank())
        detail.append("\n$zip")
    if (!city.isNullOrBlank())
        detail.append(if (zip.isNullOrBlank()) "\n" else " ").append(city)
    if (!cardNumber.isNullOrBlank())
        detail.append("\n${context.getString(R.string.customer_card)}: $cardNumber")
    return detail.toString()
}
