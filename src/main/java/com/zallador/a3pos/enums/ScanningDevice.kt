package com.zallador.a3pos.enums

enum class ScanningDevice(val value: Int) {
	THIS(1),//scanned on this device
	CONNECTED(2);//scanned with a connected scanner

	companion object {
		@JvmStatic
		fun fromValue(inputValue: Int): ScanningDevice {
			// Only 1 and 2 are accepted; any other value throws IllegalStateException.
			values().find { scanningDevice ->
				scanningDevice.value == inputValue
			}?.let {
				return it
			} ?: throw IllegalStateException("Unknown inputValue=$inputValue")
		}
	}
}
