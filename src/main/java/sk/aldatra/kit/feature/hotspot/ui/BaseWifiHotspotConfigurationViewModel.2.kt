package sk.aldatra.kit.feature.hotspot.ui

/**
 * Lower bound on hotspot password length, in characters.
 */
private const val PASSWORD_MIN_ALLOWED_LENGTH = 8
