package sk.aldatra.kit.provider.scanning.common;

public final class R {
    private R() {}

    public static final class raw {
        private raw() {}

        public static int scanner_invalid = 2131820545;

        public static int scanner_valid = 2131820546;
    }
}
