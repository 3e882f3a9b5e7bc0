/*
 * Immutable set of per-feature switches covering the cash desk, returns, financial operations,
 * receipts, closures and management screens.
 */
package com.zallador.a3pos.models

/**
 * Every flag defaults to true, so a no-argument instance allows everything, and copy() can turn
 * off single features.
 */
data class AccessRestrictionSettings(
    val cashDeskEnabled: Boolean = true,
    val returnsEnabled: Boolean = true,
    val financialOperationsEnabled: Boolean = true,
    val invoicePaymentEnabled: Boolean = true,
    val invoiceCancellationEnabled: Boolean = true,
    val depositEnabled: Boolean = true,
    val withdrawEnabled: Boolean = true,
    val paragonEnabled: Boolean = true,
    val receiptsOverviewEnabled: Boolean = true,
    val closuresEnabled: Boolean = true,
    val manageProductsEnabled: Boolean = true,
    val manageCategoriesEnabled: Boolean = true,
    val manageAccountsEnabled: Boolean = true,
    val manageParkingEnabled: Boolean = true
)
