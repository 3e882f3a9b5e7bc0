/*
 * String constants naming a target package, an activity class inside it, and a custom intent
 * action.
 */
package sk.aldatra.applicationmigration.domain.model

internal const val FISKAL_PRO_MOBILE_2_PACKAGE_NAME = "sk.aldatra.fiskalpromobile"
internal const val FISKAL_PRO_MOBILE_2_MAIN_ACTIVITY = "sk.aldatra.fiskalpromobile.android.presentation.MainActivity"
internal const val INTENT_ACTION_MIGRATION = "android.intent.action.MIGRATION"
