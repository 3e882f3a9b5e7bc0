/*
 * Builds the PrintDevice for a requested PrinterType, using the current `device` hardware and
 * remote settings. The set of enabled printer types is read once, when the factory is constructed.
 * Later changes to that setting are not seen by an existing instance. INTERNAL fails with
 * IllegalStateException through error() on unsupported hardware. SERIAL, USB, NETWORK and
 * NET_REDIRECTED return null when the hardware does not match. Only NETWORK and NET_REDIRECTED are
 * checked against the enabled set; INTERNAL, SERIAL and USB are built regardless of it.
 */
package sk.aldatra.kit.provider.printing.device

import sk.aldatra.kit.provider.device.data.Device
import sk.aldatra.kit.provider.device.data.device
import sk.aldatra.kit.provider.printing.PrinterType
import sk.aldatra.kit.provider.printing.device.epson.EpsonPrinterDevice
import sk.aldatra.kit.provider.printing.device.epson.EpsonSerialPrinterDevice
import sk.aldatra.kit.provider.printing.device.epson.EpsonUsbPrinterDevice
import sk.aldatra.kit.provider.printing.device.epson.redirect.VirtualPrintRedirectDevice
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey.PrinterTypesEnabled.Option

internal class PrintDeviceFactory(
    private val remoteSettingsRepository: RemoteSettingsRepository
) {

    /**
     * Converting to a Set drops duplicate options; for example, a setting listing NETWORK twice
     * and USB once becomes {NETWORK, USB}.
     */
    private val enabledPrinterTypes = remoteSettingsRepository.printerTypesEnabled.map {
        it.toPrinterType()
    }.toSet()

    @Throws(IllegalStateException::class)
    fun buildDevicePrinter(printerType: PrinterType): PrintDevice? = when (printerType) {
        PrinterType.INTERNAL -> createInternalDevicePrinter()
        PrinterType.SERIAL -> createSerialDevicePrinter()
        PrinterType.USB -> createUSBDevicePrinter()
        PrinterType.NETWORK -> createNetworkPrinter()
        PrinterType.NET_REDIRECTED -> createNetworkRedirectedPrinter()
    }

    @Throws(IllegalStateException::class)
    private fun createInternalDevicePrinter(): PrintDevice {
        return when (device) {
            is Device.DorvoVan -> {
                DorvovanPrintDevice()
            }

            is Device.Landi -> {
                LandiPrintDevice()
            }

            is Device.Pax -> {
                // Only the A920 and E800 Pax models get a tablet print device; any other Pax model
                // throws the same error as an unknown manufacturer.
                when (device) {
                    is Device.Pax.A920, is Device.Pax.E800 -> PaxTabletPrintDevice()
                    else -> error("Printing provider: Device manufacturer not supported.")
                }
            }

            else -> {
                error("Printing provider: Device manufacturer not supported.")
            }
        }
    }

    private fun createSerialDevicePrinter(): PrintDevice? {
        // Each model gets a fixed constructor argument: 101 for N86, 0 for N5, N6 and N62, and 1
        // for UN20. Other DorvoVan models and all non-DorvoVan devices get null.
        return when (device) {
            is Device.DorvoVan.N86 -> EpsonSerialPrinterDevice(101)
            is Device.DorvoVan.N5, is Device.DorvoVan.N6, is Device.DorvoVan.N62 -> EpsonSerialPrinterDevice(0)
            is Device.DorvoVan.UN20 -> EpsonSerialPrinterDevice(1)
            else -> null
        }
    }

    private fun createUSBDevicePrinter(): PrintDevice? {
        return when (device) {
            // USB printer driver
            is Device.DorvoVan, is Device.OtherAndroid.RockChip -> {
                EpsonUsbPrinterDevice()
            }
            else -> null
        }
    }

    private fun createNetworkPrinter(): PrintDevice? {
        val isNetworkPrinterEnabled =
            enabledPrinterTypes.contains(PrinterType.NETWORK)

        // For example, if remote settings enable only USB, the set is {USB}, and a NETWORK request
        // returns null here before the hardware is checked.
        if (!isNetworkPrinterEnabled)
            return null

        return when (device) {
            is Device.DorvoVan, is Device.OtherAndroid.RockChip -> {
                // The address and port are read from remote settings on each call, unlike the
                // enabled set, which was fixed at construction.
                EpsonPrinterDevice(
                    address = remoteSettingsRepository.printerNetworkIp,
                    port = remoteSettingsRepository.printerNetworkPort
                )
            }
            else -> null
        }
    }

    private fun createNetworkRedirectedPrinter(): PrintDevice? {
        val isNetworkRedirectedPrinterEnabled = enabledPrinterTypes.contains(
            PrinterType.NET_REDIRECTED
        )
        // Uses the same gate as the network printer, but checks NET_REDIRECTED independently, so
        // either type can be enabled without the other.
        if (!isNetworkRedirectedPrinterEnabled)
            return null

        return when (device) {
            is Device.DorvoVan, is Device.OtherAndroid.RockChip -> {
                VirtualPrintRedirectDevice(
                    address = remoteSettingsRepository.printerNetworkIp,
                    port = remoteSettingsRepository.printerNetworkPort
                )
            }
            else -> null
        }
    }

    /**
     * Maps each settings option to the PrinterType constant of the same name, one to one.
     */
    private fun Option.toPrinterType(): PrinterType = when (this) {
        Option.INTERNAL -> PrinterType.INTERNAL
        Option.SERIAL -> PrinterType.SERIAL
        Option.USB -> PrinterType.USB
        Option.NETWORK -> PrinterType.NETWORK
        Option.NET_REDIRECTED -> PrinterType.NET_REDIRECTED
    }

}
