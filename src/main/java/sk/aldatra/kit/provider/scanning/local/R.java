package sk.aldatra.kit.provider.scanning.local;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static int barcode_scanner = 2131296395;
    }

    public static final class layout {
        private layout() {}

        public static int activity_scanner = 2131492910;
    }

    public static final class string {
        private string() {}

        public static int access_to_camera_was_denied_scanning_is_unavailable = 2131886117;
    }
}
