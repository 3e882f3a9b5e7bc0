package sk.aldatra.kit.provider.server.websocket.host;

public final class R {
    private R() {}

    public static final class string {
        public static int notification_channel_id = 0x7f1204d6;

        public static int notification_channel_name = 0x7f1204d7;

        public static int notification_title_websocket = 0x7f1204da;

        private string() {}
    }
}
