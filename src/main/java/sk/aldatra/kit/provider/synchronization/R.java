package sk.aldatra.kit.provider.synchronization;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_cloud_sync = 2131230940;

        private drawable() {
        }
    }

    public static final class string {
        public static int bill_discount = 2131886255;
        public static int data_synchronization_service = 2131886707;
        public static int discount = 2131886747;
        public static int synchronization = 2131887887;
        public static int synchronization_completed_successfully = 2131887888;

        private string() {
        }
    }
}
