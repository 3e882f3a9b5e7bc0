/*
 * Declares two top-level constants holding Android application package names.
 */
package sk.aldatra.kit.provider.payments.model.kompakts

const val KOMPAKTS_PACKAGE_NAME: String = "sk.co.kompakts.posterminal"
const val KOMPAKTS_PACKAGE_NAME_TAB: String = "sk.co.kompakts.posdaemon"
