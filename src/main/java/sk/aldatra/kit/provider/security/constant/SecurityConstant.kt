package sk.aldatra.kit.provider.security.constant

/**
 * Compared as exact text, so all six characters, including zeros, matter.
 */
const val PIN_ADMIN = "000000" // Admin / Servisny PIN pouzivateľa
const val PIN_SYSTEM_ADMIN = "<SYSTEM_ADMIN_PIN>" //Superuzivatelsky PIN - pristupny vsude
