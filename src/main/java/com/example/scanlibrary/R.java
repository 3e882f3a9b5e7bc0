/* Resource ids of the bundled com.example.scanlibrary module (its R was not checked in; written in the
 * generated style). The layout id follows the app's last layout id. */
package com.example.scanlibrary;

public final class R {
	private R() {
	}

	public static final class layout {
		private layout() {
		}

		public static int general_androi_scan__fragment = 2131493156;
	}
}
