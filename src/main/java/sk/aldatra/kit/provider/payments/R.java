package sk.aldatra.kit.provider.payments;

public final class R {

    public static final class array {
        public static int code_list = 2130903040;

        private array() {
        }
    }

    public static final class string {
        public static int add_trn_status_aborted = 2131886164;
        public static int add_trn_status_cancelled = 2131886165;
        public static int add_trn_status_card_read_timeout = 2131886166;
        public static int add_trn_status_currency_does_not_match_merchant = 2131886167;
        public static int add_trn_status_currency_invalid = 2131886168;
        public static int add_trn_status_general_error = 2131886169;
        public static int add_trn_status_invalid_trn_reference = 2131886170;
        public static int add_trn_status_license_expired = 2131886171;
        public static int add_trn_status_message_format_error = 2131886172;
        public static int add_trn_status_no_trn_found = 2131886173;
        public static int add_trn_status_not_found = 2131886174;
        public static int add_trn_status_refusal = 2131886175;
        public static int add_trn_status_reversal_no_reversible_trn = 2131886176;
        public static int add_trn_status_trn_already_exists = 2131886177;
        public static int add_trn_status_unreachable_host = 2131886178;
        public static int add_trn_status_wrong_pin = 2131886179;
        public static int aid = 2131886181;
        public static int auth_code = 2131886225;
        public static int cancel_last_transaction = 2131886279;
        public static int cancelation_of_preauthorization = 2131886282;
        public static int card_balance = 2131886290;
        public static int card_hash = 2131886291;
        public static int last_transaction = 2131887059;
        public static int mid = 2131887192;
        public static int pan = 2131887364;
        public static int preauthorization = 2131887441;
        public static int preauthorization_completion = 2131887442;
        public static int refund = 2131887596;
        public static int sale = 2131887616;
        public static int sequence_number = 2131887677;
        public static int sum = 2131887884;
        public static int terminal = 2131887895;
        public static int tid = 2131887925;
        public static int variable_symbol = 2131888031;

        private string() {
        }
    }

    private R() {
    }
}
