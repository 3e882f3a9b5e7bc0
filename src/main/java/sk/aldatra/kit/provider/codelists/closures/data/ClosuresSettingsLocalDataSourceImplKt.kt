/*
 * Defines the local-settings key that the closures settings data source reads and writes.
 */
@file:JvmName("ClosuresSettingsLocalDataSourceImplKt")

package sk.aldatra.kit.provider.codelists.closures.data

internal const val FORCE_OLD_VAT_RATES_DAILY_CLOSURE_KEY =
    "FORCE_OLD_VAT_RATES_DAILY_CLOSURE_KEY"
