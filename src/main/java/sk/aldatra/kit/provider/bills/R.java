package sk.aldatra.kit.provider.bills;

public final class R {
  private R() {
  }

  public static final class string {
    public static int bill_discount = 2131886255;

    public static int bill_elapsed_time = 2131886256;

    public static int bill_item_error_not_found_message = 2131886257;

    public static int bill_paragon_datetime = 2131886258;

    public static int cashier_number_x = 2131886442;

    public static int copy = 2131886640;

    public static int discount = 2131886747;

    public static int discount_error_bill_contains_returned_items = 2131886748;

    public static int discount_error_bill_greater_than_total_sum = 2131886749;

    public static int discount_error_greater_than_price_message = 2131886750;

    public static int discount_error_netto_article_message = 2131886751;

    public static int discount_error_not_greater_than_zero_message = 2131886752;

    public static int discount_error_out_of_range_message = 2131886753;

    public static int discount_error_returned_item_message = 2131886754;

    public static int discount_text = 2131886755;

    public static int fiscal_module_blocking = 2131886942;

    public static int fiscal_module_certificate_end = 2131886943;

    public static int fiscal_module_certificate_not_found = 2131886944;

    public static int fiscal_module_certificate_not_valid = 2131886945;

    public static int fiscal_module_chdu_error = 2131886946;

    public static int fiscal_module_chdu_full = 2131886947;

    public static int fiscal_module_identification_data_not_found = 2131886948;

    public static int fiscal_module_initialization_failed = 2131886949;

    public static int fiscal_module_location_not_set = 2131886951;

    public static int fiscal_module_ok_but_certificate_near_end = 2131886952;

    public static int fiscal_module_ok_but_certificate_near_end_days_remaining = 2131886953;

    public static int fiscal_module_ok_but_chdu_almost_full = 2131886954;

    public static int invoice_cancellation_item_type = 2131887032;

    public static int invoice_item_type = 2131887036;

    public static int kiosk_cash_payment_change_given = 2131887048;

    public static int kiosk_cash_payment_change_to_give = 2131887049;

    public static int kiosk_cash_payment_not_enough_money_for_change = 2131887050;

    public static int kiosk_cash_payment_total_paid = 2131887051;

    public static int kiosk_cash_payment_total_to_pay = 2131887052;

    public static int money_back = 2131887211;

    public static int print_order_cashier_name_text = 2131887469;

    public static int print_order_date_text = 2131887470;

    public static int print_order_non_fiscal_text = 2131887471;

    public static int print_order_note_text = 2131887472;

    public static int print_order_text = 2131887473;

    public static int rounding = 2131887612;

    public static int serial_number_description = 2131887679;

    public static int sum = 2131887884;

    private string() {
    }
  }
}
