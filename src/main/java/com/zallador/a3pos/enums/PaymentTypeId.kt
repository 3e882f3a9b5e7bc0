/*
 * Payment types keyed by numeric id, which skips 11 to 13 and jumps to 99 and 100.
 */
package com.zallador.a3pos.enums

enum class PaymentTypeId(val value: Int) {
	CASH(1),
	CARD(2),
	CHEQUE(3),
	CUSTOM_ID_PAYMENT_DELIVERY_NOTE(4),
	CUSTOM_PAYMENT_INDEX_5(5),
	CUSTOM_PAYMENT_INDEX_6(6),
	CUSTOM_PAYMENT_INDEX_7(7),
	CUSTOM_PAYMENT_INDEX_8(8),
	CUSTOM_PAYMENT_INDEX_9(9),
	CUSTOM_PAYMENT_INDEX_10(10),
	MEAL_TICKET(14),
	COMBI(15),
	CARD_OFFLINE(99),
	HOTEL_BILL(100);

	companion object {
		@JvmStatic
		fun fromInt(value: Int): PaymentTypeId {
			// first throws NoSuchElementException for an unlisted id, e.g. fromInt(12).
			return entries.first { it.value == value }
		}
	}
}
