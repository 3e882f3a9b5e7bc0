/*
 * Models how the POS reaches its printer: no printer, testing mode, USB, or a FiskalPro device
 * reached locally, through a PIN pad or through an interpreter address. from(prefs, repository)
 * rebuilds a configuration from RemoteSettingsRepository plus local SharedPreferences, and
 * saveTo(prefs, repository) writes it back with the same split: the kind, PIN pad serial and
 * interpreter address go to the repository, while PIN pad IPs go to local preferences. The
 * single-argument from and saveTo read and write an older preferences-only layout keyed by an
 * integer type code. Validity checks and isSame let callers examine a candidate configuration
 * before saving it.
 */
package com.zallador.a3pos.models

import android.content.SharedPreferences
import com.zallador.a3pos.utils.Constants
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

@Deprecated(message = "Used only for migration. Use remoteSettingsRepository.printerType instead.")
private const val KEY_PRINTER_AND_COMMUNICATION_TYPE = "KEY_PRINTER_AND_COMMUNICATION_TYPE"

@Deprecated(message = "Used only for migration. Use remoteSettingsRepository.printerType instead.")
private const val KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_SUB_TYPE = "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_SUB_TYPE"

@Deprecated(message = "Use RemoteSettingsRepository.printerTypeSn instead.")
private const val KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_TX_SN = "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_TX_SN"

@Deprecated(message = "Use RemoteSettingsRepository.printerTypeSn instead.")
private const val KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_VX_SN = "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_VERIFONE_SN"

private const val KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_TX_IP = "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_TX_IP"

@Deprecated(message = "Use RemoteSettingsRepository.printerTypeInterpreterIp instead.")
private const val KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_ANDROID_POS_IP = "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_INTERPRETER_IP"

@Deprecated(message = "Use RemoteSettingsRepository.printerTypeInterpreterPort instead.")
private const val KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_ANDROID_POS_PORT = "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_INTERPRETER_PORT"
private const val KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_VX_IP = "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_VERIFONE_IP"
private const val KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_GX_IP = "KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_GX_IP"

/**
 * Returns a new PIN pad of the same subtype with the same serial and the given IP. The port is
 * again Constants.DEFAULT_PORT_FISKAL_PRO, as for every PinPad.
 */
fun PrinterAndCommunicationConfiguration.FiskalPro.PinPad.copyWith(ip: String): PrinterAndCommunicationConfiguration.FiskalPro.PinPad = when (this) {
    is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Tx -> PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Tx(sn, ip)
    is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Vx -> PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Vx(sn, ip)
    is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Gx -> PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Gx(sn, ip)
}



/**
 * Each subclass fixes its private Type code. The legacy saveTo stores that code as an integer, and
 * the new saveTo maps it to a RemoteSettingKey.PrinterType option for every kind except PIN pads.
 */
@Suppress("DEPRECATION")
sealed class PrinterAndCommunicationConfiguration(private val type: Type) {
    object NotSet : PrinterAndCommunicationConfiguration(Type.NOT_SET)
    object NoPrinting : PrinterAndCommunicationConfiguration(Type.NO_PRINTING)
    object TestingMode : PrinterAndCommunicationConfiguration(Type.TESTING_MODE)

    /**
     * Verifone and Android differ only in their Type code, and isSame treats any two Usb
     * configurations as the same.
     */
    sealed class Usb(type: Type) : PrinterAndCommunicationConfiguration(type) {
        object Verifone : Usb(Type.USB)

        object Android : Usb(Type.USB_ANDROID)
    }

    /**
     * Every FiskalPro variant carries an IPv4Address and must report whether it is valid;
     * isNotValid is just the negation.
     */
    sealed class FiskalPro(val ipv4address: IPv4Address, type: Type) : PrinterAndCommunicationConfiguration(type) {
        object Local : FiskalPro(IPv4Address("127.0.0.1", Constants.DEFAULT_PORT_FISKAL_PRO), Type.FISKAL_PRO_LOCAL) {
            override val isValid: Boolean = true
        }

        /**
         * All PIN pads share the FISKAL_PRO_PIN_PAD type and the default FiskalPro port, so only
         * subType, sn and the IP tell them apart. subType is what gets persisted to distinguish
         * Vx, Tx and Gx.
         */
        sealed class PinPad(val sn: String, ip: String, internal val subType: SubType) : FiskalPro(IPv4Address(ip, Constants.DEFAULT_PORT_FISKAL_PRO), Type.FISKAL_PRO_PIN_PAD) {
            class Vx(sn: String = "", ip: String = "") : PinPad(sn, ip, SubType.VX) {
                companion object {
                    /**
                     * Regex.matches needs the whole serial to fit: three digits, a hyphen, three
                     * digits, a hyphen, three digits, as in 123-456-789. A serial of 123-456-7890
                     * or an empty serial fails.
                     */
                    private val SN_REGEX = "\\d\\d\\d-\\d\\d\\d-\\d\\d\\d".toRegex(RegexOption.IGNORE_CASE)
                }

                override fun isSnValid(): Boolean {
                    return SN_REGEX.matches(sn)
                }
            }

            class Tx(sn: String = "", ip: String = "") : PinPad(sn, ip, SubType.TX) {
                companion object {
                    /**
                     * Whole-string match of T or t, one digit and any nine further characters,
                     * eleven characters in all. T1ABCDEFGHI passes, while T1ABC and X1ABCDEFGHI
                     * fail.
                     */
                    private val SN_REGEX = "T\\d.........".toRegex(RegexOption.IGNORE_CASE)
                    const val SN_PREFIX = "T"
                }

                override fun isSnValid(): Boolean {
                    return SN_REGEX.matches(sn)
                }
            }

            class Gx(sn: String = "", ip: String = "") : PinPad(sn, ip, SubType.GX) {
                companion object {
                    /**
                     * Same shape as the Tx pattern but starting with G or g, so G2123456789
                     * passes.
                     */
                    private val SN_REGEX = "G\\d.........".toRegex(RegexOption.IGNORE_CASE)
                    const val SN_PREFIX = "G"
                }

                override fun isSnValid(): Boolean {
                    return SN_REGEX.matches(sn)
                }
            }

            /**
             * A PIN pad is usable only when its serial matches its subtype's pattern and its
             * address is valid. A pad built with the default empty sn always fails the serial
             * check.
             */
            override val isValid: Boolean
                get() = isSnValid() && ipv4address.isValid

            /**
             * These integer codes are what the legacy preferences store. from maps an unknown
             * code, say 7, to VX rather than failing.
             */
            enum class SubType(val value: Int) {
                VX(0),
                TX(1),
                GX(2);

                companion object {
                    fun from(value: Int): SubType {
                        return values().firstOrNull { it.value == value } ?: VX
                    }
                }
            }

            abstract fun isSnValid(): Boolean
        }

        /**
         * Interpreter endpoint with a freely chosen IP and port; it is valid exactly when its
         * address is.
         */
        class AndroidPos(ip: String = "", port: Int = Constants.DEFAULT_PORT_FISKAL_PRO) :
            FiskalPro(IPv4Address(ip, port), Type.FISKAL_PRO_ANDROID_POS) {

            override val isValid: Boolean
                get() = ipv4address.isValid
        }

        abstract val isValid: Boolean

        val isNotValid: Boolean
            get() = !isValid

        companion object {
            @JvmStatic
            fun from(ip: String, port: Int): FiskalPro {
                return if (ip == "127.0.0.1" && port == Constants.DEFAULT_PORT_FISKAL_PRO)
                    Local
                else
                    AndroidPos(ip, port)
            }
        }
    }

    /**
     * USB is accepted without checks and FiskalPro variants are judged by their own isValid.
     * NotSet, NoPrinting and TestingMode always return false.
     */
    fun isValidForNativeProtocolCommunication(): Boolean {
        return when (this) {
            is Usb -> true
            is FiskalPro.Local -> this.isValid
            is FiskalPro.PinPad -> this.isValid
            is FiskalPro.AndroidPos -> this.isValid
            else -> false
        }
    }

    /**
     * Writes the older preferences layout: always the integer Type code. PIN pads add the integer
     * subtype, plus serial and IP under per-subtype keys, and AndroidPos adds the interpreter IP
     * and port.
     */
    @Deprecated("Used only for migration. Use saveTo(SharedPreferences, RemoteSettingsRepository) instead.")
    fun saveTo(prefs: SharedPreferences) {
        val edit = prefs.edit()
            .putInt("KEY_PRINTER_AND_COMMUNICATION_TYPE", type.value)

        if (this is FiskalPro.PinPad) {
            edit.putInt("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_SUB_TYPE", subType.value)

            when (this) {
                is FiskalPro.PinPad.Vx -> {
                    edit.putString("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_VERIFONE_SN", sn)
                        .putString("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_VERIFONE_IP", ipv4address.ip)
                }
                is FiskalPro.PinPad.Tx -> {
                    edit.putString("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_TX_SN", sn)
                        .putString("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_TX_IP", ipv4address.ip)
                }
                // Nothing is stored for Gx here.
                is FiskalPro.PinPad.Gx -> {}
            }
        } else if (this is FiskalPro.AndroidPos) {
            edit.putString("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_INTERPRETER_IP", ipv4address.ip)
                .putInt("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_INTERPRETER_PORT", ipv4address.port)
        }
        // apply commits the batch to memory at once and to disk asynchronously; none of the puts
        // above take effect until this call.
        edit.apply()
    }

    /**
     * Stores the configuration in its current split form. from(prefs, repository) reads back
     * exactly these keys, so a key changed here must be changed there too.
     */
    fun saveTo(
        prefs: SharedPreferences,
        remoteSettingsRepository: RemoteSettingsRepository,
    ) {
        val edit = prefs.edit()

        // PIN pads are mapped through their subtype first because Type.toPrinterTypeOption has no
        // case for FISKAL_PRO_PIN_PAD and would throw. With this order, no instance reaches its
        // error branch.
        remoteSettingsRepository.printerType = if (this is FiskalPro.PinPad) {
            subType.toPrinterTypeOption()
        } else {
            type.toPrinterTypeOption()
        }

        // Only the serial goes to the repository, and each PIN pad subtype keeps its IP under its
        // own local preference key. Kinds other than PIN pads and AndroidPos store nothing beyond
        // printerType.
        if (this is FiskalPro.PinPad) {
            remoteSettingsRepository.printerTypeSn = sn

            when (this) {
                is FiskalPro.PinPad.Vx -> {
                    edit.putString("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_VERIFONE_IP", ipv4address.ip)
                }
                is FiskalPro.PinPad.Tx -> {
                    edit.putString("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_TX_IP", ipv4address.ip)
                }
                is FiskalPro.PinPad.Gx -> {
                    edit.putString("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_GX_IP", ipv4address.ip)
                }
            }
        } else if (this is FiskalPro.AndroidPos) {
            remoteSettingsRepository.printerTypeInterpreterIp = ipv4address.ip
            remoteSettingsRepository.printerTypeInterpreterPort = ipv4address.port
        }
        edit.apply()
    }

    /**
     * Covers every Type except FISKAL_PRO_PIN_PAD, which has no single repository option because
     * the option depends on the subtype.
     */
    private fun Type.toPrinterTypeOption(): RemoteSettingKey.PrinterType.Option {
        return when (this) {
            Type.NOT_SET -> RemoteSettingKey.PrinterType.Option.NOT_SET
            Type.NO_PRINTING -> RemoteSettingKey.PrinterType.Option.WITHOUT_PRINT
            Type.TESTING_MODE -> RemoteSettingKey.PrinterType.Option.TESTING_MODE
            Type.USB -> RemoteSettingKey.PrinterType.Option.USB_VERIFONE
            Type.USB_ANDROID -> RemoteSettingKey.PrinterType.Option.USB_ANDROID
            Type.FISKAL_PRO_LOCAL -> RemoteSettingKey.PrinterType.Option.FISKAL_PRO_LOCAL
            Type.FISKAL_PRO_ANDROID_POS -> RemoteSettingKey.PrinterType.Option.INTERPRETER
            else -> error("Unsupported type: $this")
        }
    }

    private fun PrinterAndCommunicationConfiguration.FiskalPro.PinPad.SubType.toPrinterTypeOption(): RemoteSettingKey.PrinterType.Option {
        return when (this) {
            PrinterAndCommunicationConfiguration.FiskalPro.PinPad.SubType.VX -> RemoteSettingKey.PrinterType.Option.VX
            PrinterAndCommunicationConfiguration.FiskalPro.PinPad.SubType.TX -> RemoteSettingKey.PrinterType.Option.TX
            PrinterAndCommunicationConfiguration.FiskalPro.PinPad.SubType.GX -> RemoteSettingKey.PrinterType.Option.GX
        }
    }

    fun isSame(other: PrinterAndCommunicationConfiguration): Boolean {
        return when (this) {
            is NotSet -> other is NotSet
            is NoPrinting -> other is NoPrinting
            is TestingMode -> other is TestingMode
            is Usb -> other is Usb
            is FiskalPro.Local -> other is FiskalPro.Local
            is FiskalPro.PinPad -> {
                when (other) {
                    is FiskalPro.PinPad -> {
                        // Subtype, serial and address must all agree; the address check relies on
                        // IPv4Address equality.
                        this.subType == other.subType
                                && this.sn == other.sn
                                && this.ipv4address == other.ipv4address
                    }
                    else -> false
                }
            }
            is FiskalPro.AndroidPos -> {
                when (other) {
                    is FiskalPro.AndroidPos -> {
                        this.ipv4address == other.ipv4address
                    }
                    else -> false
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun from(prefs: SharedPreferences, remoteSettingsRepository: RemoteSettingsRepository): PrinterAndCommunicationConfiguration {
            return when (remoteSettingsRepository.printerType) {
                RemoteSettingKey.PrinterType.Option.NOT_SET -> NotSet
                RemoteSettingKey.PrinterType.Option.WITHOUT_PRINT -> NoPrinting
                RemoteSettingKey.PrinterType.Option.TESTING_MODE -> TestingMode
                RemoteSettingKey.PrinterType.Option.USB_VERIFONE -> Usb.Verifone
                RemoteSettingKey.PrinterType.Option.USB_ANDROID -> Usb.Android
                RemoteSettingKey.PrinterType.Option.FISKAL_PRO_LOCAL -> FiskalPro.Local
                RemoteSettingKey.PrinterType.Option.VX -> FiskalPro.PinPad.Vx(
                    remoteSettingsRepository.printerTypeSn,
                    prefs.getString("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_VERIFONE_IP", "") ?: "",
                )
                RemoteSettingKey.PrinterType.Option.TX -> FiskalPro.PinPad.Tx(
                    remoteSettingsRepository.printerTypeSn,
                    prefs.getString("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_TX_IP", "") ?: "",
                )
                RemoteSettingKey.PrinterType.Option.GX -> FiskalPro.PinPad.Gx(
                    remoteSettingsRepository.printerTypeSn,
                    prefs.getString("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_GX_IP", "") ?: "",
                )
                // Interpreter IP and port come entirely from the repository, matching what saveTo
                // writes for AndroidPos.
                RemoteSettingKey.PrinterType.Option.INTERPRETER -> FiskalPro.AndroidPos(
                    remoteSettingsRepository.printerTypeInterpreterIp,
                    remoteSettingsRepository.printerTypeInterpreterPort,
                )
            }
        }

        @Deprecated("Used only for migration. Use from(RemoteSettings) instead.")
        @JvmStatic
        fun from(prefs: SharedPreferences): PrinterAndCommunicationConfiguration {
            return when (prefs.getType()) {
                Type.NOT_SET -> NotSet
                Type.NO_PRINTING -> NoPrinting
                Type.TESTING_MODE -> TestingMode
                Type.USB -> Usb.Verifone
                Type.USB_ANDROID -> Usb.Android
                Type.FISKAL_PRO_LOCAL -> FiskalPro.Local
                Type.FISKAL_PRO_PIN_PAD -> {
                    when (prefs.getPinPadSubType()) {
                        FiskalPro.PinPad.SubType.VX -> {
                            FiskalPro.PinPad.Vx(
                                prefs.getString("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_VERIFONE_SN", "") ?: "",
                                prefs.getString("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_VERIFONE_IP", "") ?: "",
                            )
                        }
                        FiskalPro.PinPad.SubType.TX -> {
                            FiskalPro.PinPad.Tx(
                                prefs.getString("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_TX_SN", "") ?: "",
                                prefs.getString("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_TX_IP", "") ?: "",
                            )
                        }
                        FiskalPro.PinPad.SubType.GX -> {
                            // The older layout holds no Gx serial, so the serial is empty and
                            // isSnValid fails for this pad until a serial is set.
                            FiskalPro.PinPad.Gx(
                                sn = "",
                                ip = prefs.getString("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_GX_IP", "") ?: "",
                            )
                        }
                    }
                }
                Type.FISKAL_PRO_ANDROID_POS -> {
                    // A missing interpreter port reads as -1.
                    FiskalPro.AndroidPos(
                        prefs.getString("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_INTERPRETER_IP", "") ?: "",
                        prefs.getInt("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_INTERPRETER_PORT", -1),
                    )
                }
            }
        }

        @Deprecated("Use RemoteSettingsRepository.printerType instead.")
        private fun SharedPreferences.getType(): Type {
            // A missing key yields NOT_SET's own code, -1, so an unconfigured device maps to
            // NotSet.
            return Type.from(getInt("KEY_PRINTER_AND_COMMUNICATION_TYPE", Type.NOT_SET.value))
        }

        @Deprecated("Use RemoteSettingsRepository.printerType instead.")
        private fun SharedPreferences.getPinPadSubType(): FiskalPro.PinPad.SubType {
            return FiskalPro.PinPad.SubType.from(
                getInt("KEY_PRINTER_AND_COMMUNICATION_FISKAL_PRO_PIN_PAD_SUB_TYPE", FiskalPro.PinPad.SubType.VX.value),
            )
        }
    }

    /**
     * Integer codes for the legacy type key; from maps any unrecognised code to NOT_SET.
     * FISKAL_PRO_PIN_PAD exists only here, because the repository stores PIN pads by subtype.
     */
    private enum class Type(val value: Int) {
        NOT_SET(-1),
        NO_PRINTING(0),
        TESTING_MODE(1),
        USB(2),
        FISKAL_PRO_LOCAL(3),
        FISKAL_PRO_PIN_PAD(4),
        FISKAL_PRO_ANDROID_POS(5),
        USB_ANDROID(6);

        companion object {
            fun from(value: Int): Type {
                return values().firstOrNull { it.value == value } ?: NOT_SET
            }
        }
    }
}
