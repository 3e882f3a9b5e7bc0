package sk.aldatra.kit.feature.common;

public final class R {

    private R() {}

    public static final class drawable {
        public static int debug_article_image = 2131230894;
        public static int fiskal_pro_logo = 2131230906;
        public static int ic_back = 2131230921;
        public static int ic_chevron_down = 2131230933;
        public static int ic_circle = 2131230934;
        public static int ic_clock = 2131230936;
        public static int ic_close = 2131230938;
        public static int ic_delete = 2131230942;
        public static int ic_delete_item = 2131230943;
        public static int ic_download = 2131230948;
        public static int ic_enter = 2131230962;
        public static int ic_error = 2131230963;
        public static int ic_folder = 2131230968;
        public static int ic_info = 2131230979;
        public static int ic_input_error = 2131230981;
        public static int ic_keyboard_clear = 2131230983;
        public static int ic_location = 2131231008;
        public static int ic_logo = 2131231012;
        public static int ic_logout = 2131231013;
        public static int ic_minus = 2131231017;
        public static int ic_no_results = 2131231022;
        public static int ic_open_drawer = 2131231034;
        public static int ic_other = 2131231035;
        public static int ic_parked_document = 2131231037;
        public static int ic_plus = 2131231041;
        public static int ic_scan = 2131231050;
        public static int ic_search = 2131231051;
        public static int ic_shopping_cart = 2131231056;
        public static int ic_shopping_cart_no_article = 2131231057;
        public static int ic_success = 2131231058;
        public static int ic_sum = 2131231059;
        public static int ic_warning = 2131231067;

        private drawable() {}
    }

    public static final class string {

        public static int activate = 2131886124;
        public static int add = 2131886155;
        public static int alert = 2131886182;
        public static int an_unknown_problem_has_occurred = 2131886189;
        public static int back = 2131886254;
        public static int cancel = 2131886277;
        public static int card_payment_denied = 2131886295;
        public static int card_payment_in_progress = 2131886297;
        public static int card_payment_not_found = 2131886298;
        public static int check_your_internet_connection = 2131886461;
        public static int clear = 2131886469;
        public static int close = 2131886471;
        public static int collapse = 2131886526;
        public static int confirm = 2131886629;
        public static int continue_text = 2131886637;
        public static int daily_closure_is_required = 2131886675;
        public static int data_is_being_updated = 2131886704;
        public static int delete = 2131886724;
        public static int dialog_date_title = 2131886731;
        public static int dialog_time_title = 2131886737;
        public static int document_printing_request_document_copy_dialog_title = 2131886804;
        public static int document_was_successfully_completed = 2131886806;
        public static int document_was_successfully_completed_amount_to_be_paid_out = 2131886807;
        public static int document_was_successfully_completed_amount_to_be_returned = 2131886808;
        public static int ean_parsing_failed = 2131886848;
        public static int edit = 2131886849;
        public static int elapsed_date_days_character = 2131886856;
        public static int elapsed_date_hours_character = 2131886857;
        public static int elapsed_date_less_then_minute = 2131886858;
        public static int elapsed_date_minutes_character = 2131886859;
        public static int enter = 2131886861;
        public static int error_occurred_check_paper_in_printer_and_printer_cover_pad_or_copy_will_be_printed_automatically = 2131886888;
        public static int error_occurred_text = 2131886889;
        public static int expand = 2131886892;
        public static int feature_common_error_application_already_installed = 2131886903;
        public static int feature_common_error_file_not_found = 2131886904;
        public static int feature_common_error_installation_failed = 2131886905;
        public static int feature_common_error_insufficient_storage = 2131886906;
        public static int feature_common_error_invalid_application_package = 2131886907;
        public static int feature_common_error_not_supported_by_sdk = 2131886908;
        public static int feature_common_error_uninstallation_aborted = 2131886909;
        public static int feature_common_error_uninstallation_failed = 2131886910;
        public static int feature_common_error_update_failed = 2131886911;
        public static int feature_common_error_update_incompatible = 2131886912;
        public static int fill = 2131886913;
        public static int fiscal_module_is_blocked = 2131886950;
        public static int info = 2131887013;
        public static int insufficient_funds_in_drawer = 2131887015;
        public static int invalid_parameters = 2131887017;
        public static int license_issue = 2131887071;
        public static int license_issue_general_android = 2131887072;
        public static int no = 2131887291;
        public static int no_results = 2131887301;
        public static int ok = 2131887349;
        public static int operation_is_not_allowed = 2131887351;
        public static int other = 2131887358;
        public static int out_of_paper = 2131887360;
        public static int pay = 2131887377;
        public static int please_wait = 2131887429;
        public static int remove = 2131887598;
        public static int retry = 2131887608;
        public static int save = 2131887619;
        public static int scan = 2131887620;
        public static int scan_failed = 2131887621;
        public static int search = 2131887630;
        public static int select_time = 2131887642;
        public static int serial_device_not_connected = 2131887678;
        public static int server_error = 2131887681;
        public static int something_went_wrong = 2131887861;
        public static int terminal_communication_error = 2131887896;
        public static int terminal_connection_timeout = 2131887897;
        public static int terminal_response_timeout = 2131887899;
        public static int terminal_unavailable = 2131887900;
        public static int terminal_unexpected_result = 2131887901;
        public static int the_api_is_unavailable = 2131887906;
        public static int toolbar_cashier_description = 2131887980;
        public static int try_it_out = 2131887997;
        public static int turn_on = 2131888000;
        public static int unable_to_process_server_response = 2131888007;
        public static int yes = 2131888075;
        public static int you_are_not_authorized_for_this_operation = 2131888077;

        private string() {}
    }
}
