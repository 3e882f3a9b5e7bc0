package sk.aldatra.kit.provider.connectivity;

public final class R {
	private R() {}
	public static final class string {
		public static int absent = 2131886113;
		public static int card_io_error = 2131886292;
		public static int card_restricted = 2131886303;
		public static int connection_type = 2131886635;
		public static int gateway_ip_address = 2131886972;
		public static int ip_address = 2131887041;
		public static int mac_address = 2131887162;
		public static int network_locked = 2131887287;
		public static int not_ready = 2131887305;
		public static int permanently_disabled = 2131887422;
		public static int pin_required = 2131887426;
		public static int puk_required = 2131887531;
		public static int ready = 2131887535;
		public static int sim_state = 2131887852;
		public static int subnet_mask = 2131887882;
		private string() {}
	}
}
