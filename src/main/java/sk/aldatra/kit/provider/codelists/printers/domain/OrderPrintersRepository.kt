package sk.aldatra.kit.provider.codelists.printers.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.codelists.printers.data.model.Printer
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Printers may lack protocol, address or port. updatePrinterIpAndPort treats port as optional; a
 * Printer without one still resolves a port through portOrDefault.
 */
interface OrderPrintersRepository {

    /**
     * Returns active printers for ordering.
     */
    fun getActivePrinters(): Flow<List<Printer>>

    /**
     * Synchronize printers.
     */
    fun synchronize(): Flow<Resource<Unit, FailureType>>

    /**
     * Updates the IP address and port for a printer.
     */
    suspend fun updatePrinterIpAndPort(
        printerId: Printer.PrinterId,
        ipAddress: String,
        port: Int? = null
    )

    /**
     * Updates the protocol for a printer.
     */
    suspend fun updatePrinterProtocol(
        printerId: Printer.PrinterId,
        protocol: Printer.Protocol
    )
}
