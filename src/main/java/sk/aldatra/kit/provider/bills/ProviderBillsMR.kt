package sk.aldatra.kit.provider.bills

import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

/**
 * Android actual for an expect object in common code. Every actual member here must have a
 * matching expect declaration by name and type, or the multiplatform build fails. So a string
 * added or renamed here needs the same change on the expect side.
 */
actual object ProviderBillsMR {
    /**
     * Each entry wraps the Android string id of the same name. R.string is generated from the
     * module's resources, so a key missing from them fails compilation rather than failing at
     * runtime.
     */
    actual object strings : ResourceContainer<StringResource> {
        actual val discount_text = StringResource(R.string.discount_text)
        actual val money_back = StringResource(R.string.money_back)
        actual val discount = StringResource(R.string.discount)
        actual val bill_discount = StringResource(R.string.bill_discount)
        actual val rounding = StringResource(R.string.rounding)
        actual val copy = StringResource(R.string.copy)
        actual val sum = StringResource(R.string.sum)
        actual val cashier_number_x = StringResource(R.string.cashier_number_x)
        actual val invoice_item_type = StringResource(R.string.invoice_item_type)
        actual val invoice_cancellation_item_type = StringResource(R.string.invoice_cancellation_item_type)
        actual val bill_paragon_datetime = StringResource(R.string.bill_paragon_datetime)
        actual val serial_number_description = StringResource(R.string.serial_number_description)
        actual val bill_elapsed_time = StringResource(R.string.bill_elapsed_time)
        actual val discount_error_not_greater_than_zero_message = StringResource(R.string.discount_error_not_greater_than_zero_message)
        actual val discount_error_greater_than_price_message = StringResource(R.string.discount_error_greater_than_price_message)
        actual val discount_error_out_of_range_message = StringResource(R.string.discount_error_out_of_range_message)
        actual val discount_error_netto_article_message = StringResource(R.string.discount_error_netto_article_message)
        actual val discount_error_returned_item_message = StringResource(R.string.discount_error_returned_item_message)
        actual val discount_error_bill_contains_returned_items = StringResource(R.string.discount_error_bill_contains_returned_items)
        actual val discount_error_bill_greater_than_total_sum = StringResource(R.string.discount_error_bill_greater_than_total_sum)
        actual val bill_item_error_not_found_message = StringResource(R.string.bill_item_error_not_found_message)
        actual val print_order_non_fiscal_text = StringResource(R.string.print_order_non_fiscal_text)
        actual val print_order_cashier_name_text = StringResource(R.string.print_order_cashier_name_text)
        actual val print_order_date_text = StringResource(R.string.print_order_date_text)
        actual val print_order_text = StringResource(R.string.print_order_text)
        actual val print_order_note_text = StringResource(R.string.print_order_note_text)
        actual val fiscal_module_certificate_not_found = StringResource(R.string.fiscal_module_certificate_not_found)
        actual val fiscal_module_identification_data_not_found = StringResource(R.string.fiscal_module_identification_data_not_found)
        actual val fiscal_module_initialization_failed = StringResource(R.string.fiscal_module_initialization_failed)
        actual val fiscal_module_certificate_not_valid = StringResource(R.string.fiscal_module_certificate_not_valid)

        /**
         * The fiscal module entries are kept next to each other. Their names list the statuses
         * they describe: certificate near end or ended, storage almost full, full or in error, and
         * location not set.
         */
        actual val fiscal_module_blocking = StringResource(R.string.fiscal_module_blocking)

        actual val fiscal_module_ok_but_certificate_near_end =
            StringResource(R.string.fiscal_module_ok_but_certificate_near_end)

        actual val fiscal_module_ok_but_certificate_near_end_days_remaining =
            StringResource(R.string.fiscal_module_ok_but_certificate_near_end_days_remaining)

        actual val fiscal_module_certificate_end =
            StringResource(R.string.fiscal_module_certificate_end)

        actual val fiscal_module_ok_but_chdu_almost_full =
            StringResource(R.string.fiscal_module_ok_but_chdu_almost_full)

        actual val fiscal_module_chdu_full =
            StringResource(R.string.fiscal_module_chdu_full)

        actual val fiscal_module_chdu_error =
            StringResource(R.string.fiscal_module_chdu_error)

        actual val fiscal_module_location_not_set =
            StringResource(R.string.fiscal_module_location_not_set)

        actual val kiosk_cash_payment_not_enough_money_for_change = StringResource(R.string.kiosk_cash_payment_not_enough_money_for_change)

        actual val kiosk_cash_payment_total_to_pay = StringResource(R.string.kiosk_cash_payment_total_to_pay)

        actual val kiosk_cash_payment_total_paid = StringResource(R.string.kiosk_cash_payment_total_paid)

        actual val kiosk_cash_payment_change_given = StringResource(R.string.kiosk_cash_payment_change_given)

        actual val kiosk_cash_payment_change_to_give = StringResource(R.string.kiosk_cash_payment_change_to_give)

    }

    /**
     * The empty containers stay declared because each actual object must pair with an expect one.
     * Removing any of them leaves its expect without an actual and breaks the build, even though
     * they hold no resources.
     */
    actual object plurals : ResourceContainer<PluralsResource>

    actual object images : ResourceContainer<ImageResource>

    actual object colors : ResourceContainer<ColorResource>

    actual object files : ResourceContainer<FileResource>

    actual object fonts : ResourceContainer<FontResource>

    actual object assets : ResourceContainer<AssetResource>
}
