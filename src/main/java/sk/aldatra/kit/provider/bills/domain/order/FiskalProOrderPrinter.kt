/*
 * Prints an order through a native protocol client over TCP/IP. Commands are built from the order
 * content by the creator, sent to the configured address and port, and the success and failure
 * callbacks are reduced to a Boolean result.
 */
package sk.aldatra.kit.provider.bills.domain.order

import sk.aldatra.kit.provider.bills.domain.repository.NativeProtocolCommandsCreator
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.tool.common.onResult
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal class FiskalProOrderPrinter(
    private val ipAddress: String,
    private val port: Int,
    private val nativeProtocolClient: NativeProtocolClient,
    private val nativeProtocolCommandsCreator: NativeProtocolCommandsCreator,
) : OrderPrinter {

    /**
     * The logger is created on first use.
     */
    private val log by lazy { Logging("FiskalProOrderPrinter") }

    override suspend fun printOrder(orderContentToPrint: OrderPrinter.OrderContentToPrint): Boolean {
        // Stays false unless the success callback runs, so the failure path only logs.
        var isSuccess = false
        val flow = nativeProtocolClient.sendOrderPrintCommands(
            nativeProtocolCommandsCreator.createOrder(orderContentToPrint).build(),
            NativeProtocolConfig(NativeProtocolMode.TcpIp(ipAddress, port)),
        )
        flow.onResult(
            {
                log { Event.Info.Verbose("Order printed successfully.") }
                isSuccess = true
            },
            {
                log { Event.Info.Critical("Failed to print order.") }
            },
        )
        // The flag is read right after onResult returns, so only a callback that ran by then
        // affects the result.
        return isSuccess
    }
}
