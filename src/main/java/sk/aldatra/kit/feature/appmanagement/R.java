package sk.aldatra.kit.feature.appmanagement;

public final class R {
    private R() {}
    
    public static final class string {
        private string() {}
        
        public static int app_management_operation_action_label_downloading = 2131886208;
        public static int app_management_operation_action_label_downloaded = 2131886207;
        public static int app_management_operation_action_label_download_error = 2131886206;
        public static int app_management_operation_action_label_processing = 2131886210;
        public static int app_management_operation_action_label_process_error = 2131886209;
        public static int app_management_operation_action_label_waiting_for_action = 2131886211;
        public static int app_management_operation_action_label_cleaning = 2131886203;
        public static int app_management_operation_action_label_cleaning_error = 2131886204;
        public static int app_management_operation_action_label_done = 2131886205;
        
        // Reboot-related strings
        public static int app_management_alert_dialog_reboot_title = 2131886200;
        public static int app_management_alert_dialog_reboot_message = 2131886199;
        public static int app_management_alert_dialog_reboot_button_countdown_label = 2131886197;
        public static int app_management_alert_dialog_reboot_button_informational_label = 2131886198;
        
        // Postpone-related strings
        public static int app_management_alert_dialog_postpone_title = 2131886196;
        public static int app_management_alert_dialog_postpone_message = 2131886195;
        public static int app_management_alert_dialog_postpone_button_confirm_label = 2131886194;
        public static int app_management_alert_dialog_postpone_button_cancel_label = 2131886193;
        
        // Generic label strings
        public static int app_management_label_fiskalpro_updater = 2131886201;
        public static int app_management_label_no_operations_found = 2131886202;
        public static int app_management_text_critical_error_label = 2131886212;
    }
}
