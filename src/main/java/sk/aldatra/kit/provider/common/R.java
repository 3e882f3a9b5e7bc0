package sk.aldatra.kit.provider.common;

public final class R {

	private R() {}

	public static final class string {

		private string() {}

		public static int elapsed_date_less_then_minute = 0x7f12030a;
		public static int elapsed_date_minutes_character = 0x7f12030b;
		public static int elapsed_date_hours_character = 0x7f120309;
		public static int elapsed_date_days_character = 0x7f120308;
		public static int unknown = 0x7f12078b;
	}
}
