/*
 * Hands out one order printer per printer configuration, building it on the first request and
 * reusing it afterwards. The protocol in the configuration picks the implementation: FiskalPro
 * printers get the native protocol client and command creator, and Epson printers get the
 * application context and resource provider.
 */
package sk.aldatra.kit.provider.bills.domain.order

import android.content.Context
import sk.aldatra.kit.provider.bills.domain.repository.NativeProtocolCommandsCreator
import sk.aldatra.kit.provider.codelists.printers.data.model.Printer
import sk.aldatra.kit.provider.common.ResourceProvider
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient

class OrderPrinterProvider(
    private val nativeProtocolClient: NativeProtocolClient,
    private val nativeProtocolCommandsCreator: NativeProtocolCommandsCreator,
    private val applicationContext: Context,
    private val resourceProvider: ResourceProvider,
) {
    // keep the created instances in-memory for following prints
    private val orderPrinters: MutableMap<PrinterConfiguration, OrderPrinter> =
        mutableMapOf()

    fun providePrinter(printerConfiguration: PrinterConfiguration): OrderPrinter {
        // getOrPut compares configurations by value, so the same address, port and protocol always
        // return the same cached instance.
        return orderPrinters.getOrPut(printerConfiguration) {
            // The when has no else branch, so any new Protocol value must be handled here before
            // the code compiles.
            when (printerConfiguration.protocol) {
                Printer.Protocol.FISKAL_PRO -> FiskalProOrderPrinter(
                    ipAddress = printerConfiguration.ipAddress,
                    port = printerConfiguration.port,
                    nativeProtocolClient = nativeProtocolClient,
                    nativeProtocolCommandsCreator = nativeProtocolCommandsCreator,
                )

                Printer.Protocol.EPSON -> EpsonOrderPrinter(
                    ipAddress = printerConfiguration.ipAddress,
                    port = printerConfiguration.port,
                    applicationContext = applicationContext,
                    resourceProvider = resourceProvider,
                )
            }
        }
    }
}
