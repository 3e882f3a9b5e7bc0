package sk.aldatra.kit.feature.commonbinding;

public final class R {
    private R() {}

    public static final class color {
        public static int fiskal_pro_blue = 2131099811;

        public static int fiskal_pro_light_blue = 2131099812;

        private color() {}
    }

    public static final class string {
        public static int back = 2131886254;

        private string() {}
    }

    public static final class style {
        public static int FullScreenTheme = 2131951936;

        private style() {}
    }
}
