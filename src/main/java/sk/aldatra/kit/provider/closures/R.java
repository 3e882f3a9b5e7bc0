package sk.aldatra.kit.provider.closures;

public final class R {
  private R() {
  }

  public static final class string {
    private string() {
    }

    public static int cancellations_cz = 2131886285;

    public static int cancellations_hu = 2131886286;

    public static int cancellations_sk = 2131886287;

    public static int cash_cz = 2131886308;

    public static int cash_hu = 2131886310;

    public static int cash_sk = 2131886313;

    public static int cashier_cz = 2131886440;

    public static int cashier_hu = 2131886441;

    public static int cashier_sk = 2131886443;

    public static int cashiers_closure_title_cz = 2131886445;

    public static int cashiers_closure_title_hu = 2131886446;

    public static int cashiers_closure_title_sk = 2131886447;

    public static int closure_in_cz = 2131886481;

    public static int closure_in_hu = 2131886482;

    public static int closure_in_sk = 2131886483;

    public static int closure_number_cz = 2131886484;

    public static int closure_number_hu = 2131886485;

    public static int closure_number_sk = 2131886486;

    public static int closures_coin_report_cash_in_currency_label_cz = 2131886504;

    public static int closures_coin_report_cash_in_currency_label_hu = 2131886505;

    public static int closures_coin_report_cash_in_currency_label_sk = 2131886506;

    public static int closures_coin_report_current_balance_label_cz = 2131886507;

    public static int closures_coin_report_current_balance_label_hu = 2131886508;

    public static int closures_coin_report_current_balance_label_sk = 2131886509;

    public static int closures_coin_report_difference_label_cz = 2131886510;

    public static int closures_coin_report_difference_label_hu = 2131886511;

    public static int closures_coin_report_difference_label_sk = 2131886512;

    public static int closures_coin_report_title_cz = 2131886513;

    public static int closures_coin_report_title_hu = 2131886514;

    public static int closures_coin_report_title_sk = 2131886515;

    public static int closures_coin_report_total_sum_label_cz = 2131886516;

    public static int closures_coin_report_total_sum_label_hu = 2131886517;

    public static int closures_coin_report_total_sum_label_sk = 2131886518;

    public static int cor_tax_cz = 2131886641;

    public static int cor_tax_hu = 2131886642;

    public static int cor_tax_sk = 2131886643;

    public static int counters_cz = 2131886645;

    public static int counters_hu = 2131886646;

    public static int counters_sk = 2131886647;

    public static int created_cz = 2131886648;

    public static int created_hu = 2131886649;

    public static int created_sk = 2131886650;

    public static int credits_amount_cz = 2131886652;

    public static int credits_amount_hu = 2131886653;

    public static int credits_amount_sk = 2131886654;

    public static int credits_count_cz = 2131886656;

    public static int credits_count_hu = 2131886657;

    public static int credits_count_sk = 2131886658;

    public static int daily_overview_cz = 2131886677;

    public static int daily_overview_hu = 2131886678;

    public static int daily_overview_sk = 2131886679;

    public static int debits_amount_cz = 2131886712;

    public static int debits_amount_hu = 2131886713;

    public static int debits_amount_sk = 2131886714;

    public static int debits_count_cz = 2131886716;

    public static int debits_count_hu = 2131886717;

    public static int debits_count_sk = 2131886718;

    public static int discounts_cz = 2131886756;

    public static int discounts_hu = 2131886757;

    public static int discounts_sk = 2131886758;

    public static int drawer_cz = 2131886840;

    public static int drawer_hu = 2131886841;

    public static int drawer_sk = 2131886842;

    public static int expense_cz = 2131886893;

    public static int expense_hu = 2131886894;

    public static int expense_sk = 2131886895;

    public static int from_sales_received_cz = 2131886966;

    public static int from_sales_received_hu = 2131886967;

    public static int from_sales_received_sk = 2131886969;

    public static int income_cz = 2131887008;

    public static int income_hu = 2131887009;

    public static int income_sk = 2131887010;

    public static int invoice_cancellations_cz = 2131887033;

    public static int invoice_cancellations_hu = 2131887034;

    public static int invoice_cancellations_sk = 2131887035;

    public static int invoice_payments_cz = 2131887037;

    public static int invoice_payments_hu = 2131887038;

    public static int invoice_payments_sk = 2131887039;

    public static int negative_turnover_cz = 2131887284;

    public static int negative_turnover_hu = 2131887285;

    public static int negative_turnover_sk = 2131887286;

    public static int not_vat_payer_cz = 2131887307;

    public static int not_vat_payer_hu = 2131887308;

    public static int not_vat_payer_sk = 2131887309;

    public static int pay_cards_cz = 2131887378;

    public static int pay_cards_hu = 2131887379;

    public static int pay_cards_offline_cz = 2131887380;

    public static int pay_cards_offline_hu = 2131887381;

    public static int pay_cards_offline_sk = 2131887382;

    public static int pay_cards_sk = 2131887383;

    public static int payment_cards_title_cz = 2131887395;

    public static int payment_cards_title_hu = 2131887396;

    public static int payment_cards_title_sk = 2131887397;

    public static int payment_type_cz = 2131887418;

    public static int payment_type_hu = 2131887419;

    public static int payment_type_sk = 2131887420;

    public static int plu_closure_title_cz = 2131887431;

    public static int plu_closure_title_hu = 2131887432;

    public static int plu_closure_title_sk = 2131887433;

    public static int receipt_count_cz = 2131887573;

    public static int receipt_count_hu = 2131887574;

    public static int receipt_count_sk = 2131887575;

    public static int returns_cz = 2131887609;

    public static int returns_hu = 2131887610;

    public static int returns_sk = 2131887611;

    public static int rounding_cz = 2131887613;

    public static int rounding_hu = 2131887614;

    public static int rounding_sk = 2131887615;

    public static int since_cz = 2131887855;

    public static int since_hu = 2131887856;

    public static int since_sk = 2131887857;

    public static int till_cz = 2131887927;

    public static int till_hu = 2131887928;

    public static int till_sk = 2131887929;

    public static int tips_amount_cz = 2131887934;

    public static int tips_amount_hu = 2131887935;

    public static int tips_amount_sk = 2131887936;

    public static int tips_count_cz = 2131887938;

    public static int tips_count_hu = 2131887939;

    public static int tips_count_sk = 2131887940;

    public static int tips_cz = 2131887941;

    public static int tips_hu = 2131887942;

    public static int tips_sk = 2131887943;

    public static int total_cz = 2131887983;

    public static int total_hu = 2131887984;

    public static int total_sk = 2131887986;

    public static int total_tax_base_cz = 2131887988;

    public static int total_tax_base_hu = 2131887989;

    public static int total_tax_base_sk = 2131887990;

    public static int total_tax_cz = 2131887991;

    public static int total_tax_hu = 2131887992;

    public static int total_tax_sk = 2131887993;

    public static int total_turnover_cz = 2131887994;

    public static int total_turnover_hu = 2131887995;

    public static int total_turnover_sk = 2131887996;

    public static int turnover_cz = 2131888004;

    public static int turnover_hu = 2131888005;

    public static int turnover_sk = 2131888006;

    public static int vat_cz = 2131888034;

    public static int vat_hu = 2131888035;

    public static int vat_sk = 2131888036;

    public static int vouchers_cz = 2131888042;

    public static int vouchers_hu = 2131888043;

    public static int vouchers_sk = 2131888044;

    public static int without_group_cz = 2131888060;

    public static int without_group_hu = 2131888061;

    public static int without_group_sk = 2131888062;

    public static int x_closure_title_cz = 2131888069;

    public static int x_closure_title_hu = 2131888070;

    public static int x_closure_title_sk = 2131888071;

    public static int x_terminal_closure_title_cz = 2131888072;

    public static int x_terminal_closure_title_hu = 2131888073;

    public static int x_terminal_closure_title_sk = 2131888074;

    public static int z_closure_title_cz = 2131888083;

    public static int z_closure_title_hu = 2131888084;

    public static int z_closure_title_sk = 2131888085;

    public static int z_terminal_closure_title_cz = 2131888086;

    public static int z_terminal_closure_title_hu = 2131888087;

    public static int z_terminal_closure_title_sk = 2131888088;
  }
}
