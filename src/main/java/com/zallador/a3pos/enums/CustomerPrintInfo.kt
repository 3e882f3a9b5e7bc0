package com.zallador.a3pos.enums

/**
 * Built from the remote CustomerPrint option by toCustomerPrintInfo.
 */
enum class CustomerPrintInfo {
	COMPLETE,//complete information
	LIMITED,//limited information
	NONE//no customer print is done
}
