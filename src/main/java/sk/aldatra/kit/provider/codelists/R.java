package sk.aldatra.kit.provider.codelists;

public final class R {
    private R() {
    }

    public static final class string {
        public static int card = 2131886289;

        public static int cards = 2131886305;

        public static int cards_offline = 2131886306;

        public static int cash = 2131886307;

        public static int checks = 2131886462;

        public static int cheque = 2131886463;

        public static int daily_closure = 2131886674;

        private string() {
        }
    }
}
