/*
 * Holds how the external document designation is chosen: not set, typed in manually, or taken
 * automatically from the cashier number. The current path keeps the chosen mode in
 * RemoteSettingsRepository.distributionDesignation and the designation values in
 * SharedPreferences. The deprecated path keeps the mode as an int under its own preference key.
 * Each saveTo should be paired with its matching from, because the deprecated from reads that int
 * key and the newer saveTo never writes it. Manual and automatic values sit under separate keys,
 * so switching mode does not erase the value stored for the other mode.
 */
package com.zallador.a3pos.models

import android.content.SharedPreferences
import androidx.core.content.edit
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

@Deprecated("Use DistributionDesignation from RemoteSettings instead.")
private const val KEY_EXT_DOC_DESIGNATION_TYPE = "KEY_EXT_DOC_DESIGNATION_TYPE"

/**
 * Holds the manual designation, which is read back only when the mode is MANUALLY.
 */
private const val KEY_EXT_DOC_DESIGNATION_MANUALLY_VALUE = "KEY_EXT_DOC_DESIGNATION_MANUALLY_VALUE"
private const val KEY_EXT_DOC_DESIGNATION_AUTOMATICALLY_VALUE = "KEY_EXT_DOC_DESIGNATION_AUTOMATICALLY_VALUE"
/**
 * Stored alongside the automatic value and read back as false when absent.
 */
private const val KEY_EXT_DOC_DESIGNATION_AUTOMATICALLY_VALUE_CHANGED = "KEY_EXT_DOC_DESIGNATION_AUTOMATICALLY_VALUE_CHANGED"

sealed class ExtDocsDesignationConfiguration(
    val designation: String?,
    private val type: Type,
) {

    /**
     * A NotSet instance writes only the mode. Values stored earlier stay in the preferences and
     * come back if that mode is selected again.
     */
    fun saveTo(prefs: SharedPreferences, remoteSettingsRepository: RemoteSettingsRepository) {
        prefs.edit() {
            // The mode is assigned to the remote repository while the edit block runs. It is not
            // part of the preference write itself.
            remoteSettingsRepository.distributionDesignation = type.toDistributionDesignationOption()
            if (this@ExtDocsDesignationConfiguration is Manually) {
                putString(KEY_EXT_DOC_DESIGNATION_MANUALLY_VALUE, designation)
            } else if (this@ExtDocsDesignationConfiguration is Automatically) {
                putString(KEY_EXT_DOC_DESIGNATION_AUTOMATICALLY_VALUE, designation)
                // Only the automatic branch carries a changed flag, so only it is persisted here.
                putBoolean(KEY_EXT_DOC_DESIGNATION_AUTOMATICALLY_VALUE_CHANGED, changed)
            }
        }
    }

    @Deprecated("Use saveTo(SharedPreferences, RemoteSettingsRepository) instead.")
    fun saveTo(prefs: SharedPreferences) {
        prefs.edit() {
            // Persists the enum's int code, for example MANUALLY is stored as 0.
            putInt(KEY_EXT_DOC_DESIGNATION_TYPE, type.value)

            if (this@ExtDocsDesignationConfiguration is Manually) {
                putString(KEY_EXT_DOC_DESIGNATION_MANUALLY_VALUE, designation)
            } else if (this@ExtDocsDesignationConfiguration is Automatically) {
                putString(KEY_EXT_DOC_DESIGNATION_AUTOMATICALLY_VALUE, designation)
                putBoolean(KEY_EXT_DOC_DESIGNATION_AUTOMATICALLY_VALUE_CHANGED, changed)
            }
        }
    }

    /**
     * Both this when and the reverse mapping in the companion are exhaustive over the three Types.
     * A new Type needs a case in each.
     */
    private fun Type.toDistributionDesignationOption() = when (this) {
        Type.NOT_SET -> RemoteSettingKey.DistributionDesignation.Option.DO_NOT_ENTER
        Type.MANUALLY -> RemoteSettingKey.DistributionDesignation.Option.ENTER_DESIGNATION
        Type.AUTOMATICALLY_CASHIER -> RemoteSettingKey.DistributionDesignation.Option.ACCORDING_TO_THE_CASHIER_NUMBER
    }

    object NotSet : ExtDocsDesignationConfiguration(
        designation = null,
        type = Type.NOT_SET
    )

    /**
     * The designation may be null; from() passes null when the manual key was never written.
     */
    class Manually(designation: String? = null) : ExtDocsDesignationConfiguration(
        designation,
        type = Type.MANUALLY
    )

    /**
     * changed is open so Cashier can redeclare it as a data class property, which makes it part of
     * equals and hashCode.
     */
    sealed class Automatically(designation: String, open val changed: Boolean, type: Type) :
        ExtDocsDesignationConfiguration(designation, type) {

        /**
         * The cashier number is passed up as the designation, so designation and number always
         * hold the same string.
         */
        data class Cashier(
            val number: String,
            override val changed: Boolean,
        ) : Automatically(number, changed, type = Type.AUTOMATICALLY_CASHIER)
    }

    companion object {

        @Deprecated("Use from(SharedPreferences, RemoteSettingsRepository) instead.")
        @JvmStatic
        fun from(prefs: SharedPreferences): ExtDocsDesignationConfiguration {
            // A missing key or an unknown stored code resolves to NOT_SET, which returns the
            // NotSet object.
            val type = prefs.getType()
            return when (type) {
                Type.NOT_SET -> NotSet
                Type.MANUALLY -> Manually(
                    designation = prefs.getString(KEY_EXT_DOC_DESIGNATION_MANUALLY_VALUE, null)
                )

                // A missing value becomes an empty number, and a missing flag becomes false.
                // orEmpty also covers a null coming back from getString.
                Type.AUTOMATICALLY_CASHIER -> Automatically.Cashier(
                    number = prefs.getString(KEY_EXT_DOC_DESIGNATION_AUTOMATICALLY_VALUE, "")
                        .orEmpty(),
                    changed = prefs.getBoolean(KEY_EXT_DOC_DESIGNATION_AUTOMATICALLY_VALUE_CHANGED, false),
                )
            }
        }

        @JvmStatic
        fun from(
            prefs: SharedPreferences,
            remoteSettingsRepository: RemoteSettingsRepository,
        ): ExtDocsDesignationConfiguration {
            // Only the mode comes from the remote repository; the values are still read from the
            // preferences.
            val type = remoteSettingsRepository.getType()
            return when (type) {
                Type.NOT_SET -> NotSet
                Type.MANUALLY -> Manually(
                    designation = prefs.getString(KEY_EXT_DOC_DESIGNATION_MANUALLY_VALUE, null)
                )

                Type.AUTOMATICALLY_CASHIER -> Automatically.Cashier(
                    number = prefs.getString(KEY_EXT_DOC_DESIGNATION_AUTOMATICALLY_VALUE, "")
                        .orEmpty(),
                    changed = prefs.getBoolean(KEY_EXT_DOC_DESIGNATION_AUTOMATICALLY_VALUE_CHANGED, false),
                )
            }
        }

        @Deprecated("Use RemoteSettingsRepository.getType() instead.")
        private fun SharedPreferences.getType(): Type {
            // The default is NOT_SET's own code (-1), so an absent key maps back to NOT_SET.
            return Type.from(getInt(KEY_EXT_DOC_DESIGNATION_TYPE, Type.NOT_SET.value))
        }

        private fun RemoteSettingsRepository.getType(): Type {
            return this.distributionDesignation.toExtDocsDesignationConfigurationType()
        }

        private fun RemoteSettingKey.DistributionDesignation.Option.toExtDocsDesignationConfigurationType() = when (this) {
            RemoteSettingKey.DistributionDesignation.Option.DO_NOT_ENTER -> Type.NOT_SET
            RemoteSettingKey.DistributionDesignation.Option.ENTER_DESIGNATION -> Type.MANUALLY
            RemoteSettingKey.DistributionDesignation.Option.ACCORDING_TO_THE_CASHIER_NUMBER -> Type.AUTOMATICALLY_CASHIER
        }
    }

    /**
     * value is the persisted form under the deprecated key, so existing codes must not be
     * renumbered.
     */
    private enum class Type(val value: Int) {
        NOT_SET(-1),
        MANUALLY(0),
        AUTOMATICALLY_CASHIER(1),
    ;

        companion object {
            fun from(value: Int): Type {
                // Any unknown code, for example 5, falls back to NOT_SET instead of failing.
                return values().firstOrNull { it.value == value } ?: Type.NOT_SET
            }
        }
    }

}
