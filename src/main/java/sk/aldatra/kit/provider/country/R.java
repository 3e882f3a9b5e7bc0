package sk.aldatra.kit.provider.country;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_flag_czech_republic = 2131230965;
        public static int ic_flag_hungary = 2131230966;
        public static int ic_flag_slovakia = 2131230967;

        private drawable() {
        }
    }

    public static final class string {
        public static int czechia = 2131886673;
        public static int hungary = 2131886996;
        public static int slovakia = 2131887858;

        private string() {
        }
    }
}
