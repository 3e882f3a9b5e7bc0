package com.zallador.a3pos.models

/**
 * How the cashier may change the quantity of a receipt line. Stored by name (toString) in the
 * preferences.
 */
enum class QuantityRestriction {
    None,
    IncreaseOnly,
    DecreaseOnly,
    NoChanges,
}
