package sk.aldatra.kit.feature.hotspot;

public final class R {
    private R() {}

    public static final class drawable {
        public static int button_background_blue = 0x7f080088;

        public static int ic_hotspot_off = 0x7f080100;

        public static int ic_hotspot_on = 0x7f080101;

        public static int shadow_background = 0x7f0801e5;

        public static int wifi_hotspot_settings_button_background_selector = 0x7f0801ef;

        private drawable() {}
    }

    public static final class id {
        public static int hotspotPasswordEditText = 0x7f09022b;

        public static int hotspotSsidEditText = 0x7f09022c;

        private id() {}
    }

    public static final class layout {
        public static int layout_wifi_hotspot_configuration_components = 0x7f0c00ad;

        public static int layout_wifi_hotspot_configuration_dialog_fragment = 0x7f0c00ae;

        public static int layout_wifi_hotspot_configuration_fragment = 0x7f0c00af;

        private layout() {}
    }

    public static final class string {
        public static int access_point_name = 0x7f120023;

        public static int access_point_name_cannot_be_empty = 0x7f120024;

        public static int i_understand = 0x7f120398;

        public static int it_is_not_possible_to_start_a_hotspot_automatically_in_this_version_of_android = 0x7f1203c5;

        public static int location_permission_is_not_granted = 0x7f1203e8;

        public static int on_this_screen_please_grant_this_application_to_edit_system_settings = 0x7f1204f6;

        public static int password = 0x7f12050a;

        public static int password_must_be_at_least_8_characters_long = 0x7f12050b;

        public static int ssid = 0x7f1206f7;

        public static int turn_off = 0x7f12077e;

        public static int turn_off_hotspot = 0x7f12077f;

        public static int turn_on = 0x7f120780;

        public static int turn_on_hotspot = 0x7f120781;

        public static int turning_off = 0x7f120782;

        public static int turning_on = 0x7f120783;

        public static int wifi_hotspot = 0x7f1207b6;

        public static int wifi_hotspot_cannot_be_started_automatically = 0x7f1207b7;

        public static int wifi_hotspot_configuration_set_failed = 0x7f1207b8;

        public static int wifi_module_not_available = 0x7f1207b9;

        public static int write_to_system_settings_not_granted = 0x7f1207c3;

        private string() {}
    }

    public static final class style {
        public static int CustomAlertDialogStyle = 0x7f130127;

        private style() {}
    }
}
