/*
 * Exposes this module's Android string resources as moko-resources StringResource values that
 * common code can pass around and resolve later. Each property in strings wraps the R.string id
 * with the same name. Removing or renaming a string in the module's resources therefore breaks
 * compilation here until the matching property is changed too. Only the strings container declares
 * members; the other containers keep the usual object layout with none.
 */
package sk.aldatra.kit.provider.bills

import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

object ProviderBillsMR {
    /**
     * Kotlin initialises this object on first access, so all of its StringResource values are
     * created together the first time any one of them is read, and are then reused.
     */
    object strings : ResourceContainer<StringResource> {
        /**
         * Callers refer to the property names, so renaming a property means updating every caller
         * even when the underlying resource id stays the same.
         */
        val discount_text = StringResource(R.string.discount_text)
        val money_back = StringResource(R.string.money_back)
        val discount = StringResource(R.string.discount)
        val bill_discount = StringResource(R.string.bill_discount)
        val rounding = StringResource(R.string.rounding)
        val copy = StringResource(R.string.copy)
        val sum = StringResource(R.string.sum)
        val cashier_number_x = StringResource(R.string.cashier_number_x)
        val invoice_item_type = StringResource(R.string.invoice_item_type)
        val invoice_cancellation_item_type = StringResource(R.string.invoice_cancellation_item_type)
        val bill_paragon_datetime = StringResource(R.string.bill_paragon_datetime)
        val serial_number_description = StringResource(R.string.serial_number_description)
        val bill_elapsed_time = StringResource(R.string.bill_elapsed_time)
        /**
         * This and the following discount_error properties only hold ids; the code that reads them
         * decides which message applies to a failed discount.
         */
        val discount_error_not_greater_than_zero_message = StringResource(R.string.discount_error_not_greater_than_zero_message)
        val discount_error_greater_than_price_message = StringResource(R.string.discount_error_greater_than_price_message)
        val discount_error_out_of_range_message = StringResource(R.string.discount_error_out_of_range_message)
        val discount_error_netto_article_message = StringResource(R.string.discount_error_netto_article_message)
        val discount_error_returned_item_message = StringResource(R.string.discount_error_returned_item_message)
        val discount_error_bill_contains_returned_items = StringResource(R.string.discount_error_bill_contains_returned_items)
        val discount_error_bill_greater_than_total_sum = StringResource(R.string.discount_error_bill_greater_than_total_sum)
        val bill_item_error_not_found_message = StringResource(R.string.bill_item_error_not_found_message)
        val print_order_non_fiscal_text = StringResource(R.string.print_order_non_fiscal_text)
        val print_order_cashier_name_text = StringResource(R.string.print_order_cashier_name_text)
        val print_order_date_text = StringResource(R.string.print_order_date_text)
        val print_order_text = StringResource(R.string.print_order_text)
        val print_order_note_text = StringResource(R.string.print_order_note_text)
        /**
         * The fiscal_module entries from here on only name texts; mapping a fiscal module status
         * to one of them happens wherever these properties are read.
         */
        val fiscal_module_certificate_not_found = StringResource(R.string.fiscal_module_certificate_not_found)
        val fiscal_module_identification_data_not_found = StringResource(R.string.fiscal_module_identification_data_not_found)
        val fiscal_module_initialization_failed = StringResource(R.string.fiscal_module_initialization_failed)
        val fiscal_module_certificate_not_valid = StringResource(R.string.fiscal_module_certificate_not_valid)

        val fiscal_module_blocking = StringResource(R.string.fiscal_module_blocking)

        val fiscal_module_ok_but_certificate_near_end =
            StringResource(R.string.fiscal_module_ok_but_certificate_near_end)

        /**
         * This is a separate id from the plain near_end text above, so callers can pick either
         * variant; neither is chosen here.
         */
        val fiscal_module_ok_but_certificate_near_end_days_remaining =
            StringResource(R.string.fiscal_module_ok_but_certificate_near_end_days_remaining)

        val fiscal_module_certificate_end =
            StringResource(R.string.fiscal_module_certificate_end)

        val fiscal_module_ok_but_chdu_almost_full =
            StringResource(R.string.fiscal_module_ok_but_chdu_almost_full)

        /**
         * chdu is used as it stands in the resource names; the almost_full, full and error texts
         * are three distinct ids.
         */
        val fiscal_module_chdu_full =
            StringResource(R.string.fiscal_module_chdu_full)

        val fiscal_module_chdu_error =
            StringResource(R.string.fiscal_module_chdu_error)

        val fiscal_module_location_not_set =
            StringResource(R.string.fiscal_module_location_not_set)

        /**
         * The kiosk_cash_payment group wraps its ids exactly like the rest; only the resource
         * names tie these entries to the kiosk cash flow.
         */
        val kiosk_cash_payment_not_enough_money_for_change = StringResource(R.string.kiosk_cash_payment_not_enough_money_for_change)

        val kiosk_cash_payment_total_to_pay = StringResource(R.string.kiosk_cash_payment_total_to_pay)

        val kiosk_cash_payment_total_paid = StringResource(R.string.kiosk_cash_payment_total_paid)

        val kiosk_cash_payment_change_given = StringResource(R.string.kiosk_cash_payment_change_given)

        val kiosk_cash_payment_change_to_give = StringResource(R.string.kiosk_cash_payment_change_to_give)

    }

    /**
     * Empty containers: this module declares no plurals, images, colors, fonts, files or assets.
     */
    object plurals : ResourceContainer<PluralsResource>

    object images : ResourceContainer<ImageResource>

    object colors : ResourceContainer<ColorResource>

    object files : ResourceContainer<FileResource>

    object fonts : ResourceContainer<FontResource>

    object assets : ResourceContainer<AssetResource>
}
