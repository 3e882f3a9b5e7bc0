package sk.aldatra.kit.provider.appmanagement;

public final class R {
    private R() {}

    public static final class string {
        public static int provider_appmanagement_install = 2131887518;
        public static int provider_appmanagement_update = 2131887520;
        public static int provider_appmanagement_uninstall = 2131887519;
        public static int notification_title_downloading_app_packages = 2131887321;
        public static int notification_channel_name = 2131887319;
        public static int notification_channel_id = 2131887318;

        private string() {}
    }

    public static final class drawable {
        public static int ic_downloading = 2131230949;

        private drawable() {}
    }
}
