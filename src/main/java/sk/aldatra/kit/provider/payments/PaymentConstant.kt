/*
 * Declares one top-level string constant, PREAUTH_QR_PREFIX, for shared use.
 */
package sk.aldatra.kit.provider.payments

const val PREAUTH_QR_PREFIX = "FPPRED01"
