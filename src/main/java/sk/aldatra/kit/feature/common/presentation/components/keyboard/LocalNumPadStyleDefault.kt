package sk.aldatra.kit.feature.common.presentation.components.keyboard

/**
 * Default factory for the local num pad style, which yields null so the default theme of the application is used.
 * */
private val LocalNumPadStyleDefault: () -> NumPadStyle? = { null }
