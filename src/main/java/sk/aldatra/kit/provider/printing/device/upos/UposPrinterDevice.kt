/*
 * Drives a network receipt printer by opening a fresh TCP socket for every public call and running
 * one or more UposCommandsUtils commands over it. Write-style methods wrap a command in a lambda
 * and pass it to executeUposCommands, which runs the lambdas in order, flushes and closes, turning
 * any failure into false. Read-style methods go through executeUposReadCommand, which returns the
 * command's value or null, and most callers swap null for a default string. No connection outlives
 * a call, so a receipt is built by separate calls in sequence (open document, items, payments,
 * end), and the caller must keep that order.
 */
package sk.aldatra.kit.provider.printing.device.upos

import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetSocketAddress
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import sk.aldatra.kit.provider.printing.device.upos.model.PeriodicReportType
import sk.aldatra.kit.provider.printing.device.upos.model.SOCKET_TIMEOUT
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Remote settings supply the default printer address and port; local settings hold the last
 * printer error saved by cancelTransaction.
 */
internal class UposPrinterDevice(
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val localSettingsRepository: LocalSettingsRepository,
) {

    private val log by lazy { Logging("UposPrinterDevice") }

    fun openFiscalDocument() = executeUposCommand { outputStream, inputStream ->
        UposCommandsUtils.openFiscalDocument(outputStream, inputStream)
    }

    fun openNonFiscalDocument() = executeUposCommand { outputStream, inputStream ->
        UposCommandsUtils.openNonFiscalDocument(outputStream, inputStream)
    }

    /**
     * The drawer number defaults to 1 when the caller gives none.
     */
    fun openDrawer(
        drawerNumber: Int = 1,
    ) = executeUposCommand { outputStream, inputStream ->
        UposCommandsUtils.openDrawer(drawerNumber, outputStream, inputStream)
    }

    fun addTextToNonFiscalDocument(
        text: String,
    ) = executeUposCommand { outputStream, inputStream ->
        UposCommandsUtils.addTextToNonFiscalDocument(text, inputStream, outputStream)
    }

    fun totalSum(
        amount: String,
    ) = executeUposCommand { outputStream, inputStream ->
        UposCommandsUtils.totalSum(outputStream, inputStream, amount)
    }

    /**
     * Deposit and withdraw both use financialMovement and differ only in its flag: true here,
     * false in withdraw.
     */
    fun deposit(
        amount: String,
    ) = executeUposCommand { outputStream, inputStream ->
        UposCommandsUtils.financialMovement(outputStream, inputStream, amount, true)
    }

    fun withdraw(
        amount: String,
    ) = executeUposCommand { outputStream, inputStream ->
        UposCommandsUtils.financialMovement(outputStream, inputStream, amount, false)
    }

    fun addItem(
        productName: String,
        productQuantity: BigDecimal,
        totalPrice: BigDecimal,
        productNote1: String? = null,
        productNote2: String? = null,
        vatIndex: Int,
    ) = executeUposCommand { outputStream, inputStream ->
        val quantityText = productQuantity.toString()
        // The unit price is derived by dividing the total by the quantity, rounded half-up to two
        // decimals. For example, a total of 10.00 and a quantity of 3 give "3.33". A zero quantity
        // throws ArithmeticException inside the lambda, which executeUposCommands catches, so the
        // call returns false.
        val pricePerItem = totalPrice.divide(productQuantity, 2, RoundingMode.HALF_UP).toString()
        // This shadows the BigDecimal parameter with its plain string form, which is what the item
        // command receives.
        val totalPrice = totalPrice.toString()
        UposCommandsUtils.item(
            dataOutputStream = outputStream,
            socketInputStream = inputStream,
            productName = productName,
            productQuantity = quantityText,
            productPrice = pricePerItem,
            productNote1 = productNote1,
            productNote2 = productNote2,
            totalPrice = totalPrice,
            vatIndex = vatIndex.toUposVatIndex(),
            isCancellation = false,
        )
    }

    fun addDiscount(
        productName: String,
        discountAmount: String,
        vatIndex: Int,
    ) = executeUposCommand { outputStream, inputStream ->
        UposCommandsUtils.discount(
            dataOutputStream = outputStream,
            socketInputStream = inputStream,
            productName = productName,
            discountAmount = discountAmount,
            vatIndex = vatIndex.toUposVatIndex(),
        )
    }

    /**
     * Reads the printer's last error over its own connection before cancelling, and saves it when
     * it differs from "ok". If that read fails, the fallback text "Error reading printer status"
     * is saved instead. The cancel itself then runs on a second, separate connection.
     */
    fun cancelTransaction(): Boolean {
        val lastPrinterErrorInfo = lastPrinterErrorMessage()
        if (lastPrinterErrorInfo != "ok") {
            localSettingsRepository.putString("LAST_UPOS_PRINTER_ERROR", lastPrinterErrorInfo)
        }
        return executeUposCommand { outputStream, inputStream ->
            UposCommandsUtils.cancelTransaction(outputStream, inputStream)
        }
    }

    fun getLastSavedPrinterError(): String {
        // Returns "ok" when no error has been stored, which matches the value cancelTransaction
        // treats as no error.
        return localSettingsRepository.getString("LAST_UPOS_PRINTER_ERROR") ?: "ok"
    }

    /**
     * When the read fails, null is mapped to a fixed message, so this method never returns null.
     */
    fun lastPrinterErrorMessage() = executeUposReadCommand { outputStream, inputStream ->
        UposCommandsUtils.lastErrorMessage(outputStream, inputStream)
    } ?: "Error reading printer status"

    /**
     * On a failed read this and the next read methods return an empty string rather than null.
     */
    fun lastDocumentInfo() = executeUposReadCommand { outputStream, inputStream ->
        UposCommandsUtils.lastDocumentInfo(outputStream, inputStream)
    } ?: ""

    fun zReportNumber() = executeUposReadCommand { outputStream, inputStream ->
        UposCommandsUtils.zReportNumber(outputStream, inputStream)
    } ?: ""

    fun journalNumber() = executeUposReadCommand { outputStream, inputStream ->
        UposCommandsUtils.journalNumber(outputStream, inputStream)
    } ?: ""

    fun lastFiscalDocumentNumber() = executeUposReadCommand { outputStream, inputStream ->
        UposCommandsUtils.lastFiscalDocumentNumber(outputStream, inputStream)
    } ?: ""

    fun nonFiscalCardPayment(cardPaymentInfo: String) = executeUposCommand { outputStream, inputStream ->
        UposCommandsUtils.nonFiscalCardPayment(
            cardPaymentInfo,
            outputStream,
            inputStream
        )
    }

    fun display(
        text: String,
        rowIndex: String,
    ) = executeUposCommand { outputStream, inputStream ->
        UposCommandsUtils.display(
            outputStream,
            inputStream,
            text,
            rowIndex
        )
    }

    /**
     * Each line of the text becomes its own freeText command, and all of them are sent over one
     * connection that stops at the first failed line. For example, "a\nb\n" splits into "a", "b"
     * and a trailing empty line, so three commands are sent.
     */
    fun printFreeText(cardPaymentInfo: String): Boolean {
        val commands = mutableListOf<(
            outputStream: DataOutputStream,
            inputStream: InputStream,
        ) -> Boolean>()
        cardPaymentInfo
            .split("\n")
            .forEach { line ->
                commands.add { dataOutputStream, inputStream ->
                    UposCommandsUtils.freeText(dataOutputStream, inputStream, line)
                }
            }
        return executeUposCommands(commands = commands)
    }

    fun addPayment(
        cashPaymentAmount: String,
        paymentIndex: Int,
    ) = executeUposCommand { outputStream, inputStream ->
        UposCommandsUtils.payment(
            outputStream,
            inputStream,
            cashPaymentAmount,
            paymentIndex
        )
    }

    fun endFiscalDocument() = executeUposCommand { outputStream, inputStream ->
        UposCommandsUtils.endFiscalDocument(outputStream, inputStream)
    }

    fun endNonFiscalDocument() = executeUposCommand { outputStream, inputStream ->
        UposCommandsUtils.endNonFiscalDocument(outputStream, inputStream)
    }

    /**
     * Unlike the other read methods, this one has no default, so null signals a failed read.
     */
    fun getStatus() = executeUposReadCommand { outputStream, inputStream ->
        UposCommandsUtils.getStatus(outputStream, inputStream)
    }

    /**
     * This check uses the given address and port instead of the stored settings. It is true only
     * when a connection opens and the status read returns non-null.
     */
    fun isAvailable(ipAddress: String, port: Int) = executeUposCommand(ipAddress, port) { outputStream, inputStream ->
        UposCommandsUtils.getStatus(outputStream, inputStream) != null
    }

    fun doXReport() = executeUposCommand { outputStream, inputStream ->
        UposCommandsUtils.xReport(outputStream, inputStream)
    }

    fun doDailyReport() = executeUposCommand { outputStream, inputStream ->
        UposCommandsUtils.dailyReport(outputStream, inputStream)
    }

    fun doPeriodicReportSummary(
        dateFrom: Date,
        dateTo: Date,
    ) = executeUposCommand { outputStream, inputStream ->
        UposCommandsUtils.doPeriodicFiscalReport(
            type = PeriodicReportType.SUMMARY,
            dateFrom = dateFrom.toUposSpecificDate(),
            dateTo = dateTo.toUposSpecificDate(),
            dataOutputStream = outputStream,
            socketInputStream = inputStream,
        )
    }

    fun doPeriodicReportDetailed(
        dateFrom: Date,
        dateTo: Date,
    ) = executeUposCommand { outputStream, inputStream ->
        UposCommandsUtils.doPeriodicFiscalReport(
            type = PeriodicReportType.DETAILED,
            dateFrom = dateFrom.toUposSpecificDate(),
            dateTo = dateTo.toUposSpecificDate(),
            dataOutputStream = outputStream,
            socketInputStream = inputStream,
        )
    }

    /**
     * The default arguments read the repository on every call, so a changed printer address takes
     * effect on the next command.
     */
    private fun executeUposCommand(
        ipAddress: String = remoteSettingsRepository.printerNetworkIp,
        port: Int = remoteSettingsRepository.printerNetworkPort,
        command: (outputStream: DataOutputStream, inputStream: InputStream) -> Boolean,
    ): Boolean {
        return executeUposCommands(ipAddress, port, listOf(command))
    }

    private fun executeUposCommands(
        ipAddress: String = remoteSettingsRepository.printerNetworkIp,
        port: Int = remoteSettingsRepository.printerNetworkPort,
        commands: List<(outputStream: DataOutputStream, inputStream: InputStream) -> Boolean>,
    ): Boolean {
        // The catch covers every Exception, including ones thrown inside the command lambdas, such
        // as an IllegalArgumentException from an unknown VAT index. Any of these is logged and
        // turned into false.
        try {
            Socket().use { socket ->
                socket.connectAndSetTimeout(ipAddress, port)
                DataOutputStream(socket.getOutputStream()).use { outputStream ->
                    socket.getInputStream().use { inputStream ->
                        // Stops at the first command that fails, without flushing
                        commands.forEach { command ->
                            if (!command(outputStream, inputStream)) {
                                // This return leaves the whole method from inside the inline
                                // forEach and use blocks, and those use blocks still close the
                                // streams and the socket.
                                return false
                            }
                        }
                        // The flush is reached only after every command has succeeded.
                        outputStream.flush()
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            log { Event.Error.Critical(e, "Failed to execute UPOS command.") }
        }
        return false
    }

    private fun <T> executeUposReadCommand(
        ipAddress: String = remoteSettingsRepository.printerNetworkIp,
        port: Int = remoteSettingsRepository.printerNetworkPort,
        command: (outputStream: DataOutputStream, inputStream: InputStream) -> T,
    ): T? {
        // Only IOException is caught here, which includes connect and read timeouts. Any other
        // exception thrown by the command goes up to the caller.
        try {
            Socket().use { socket ->
                socket.connectAndSetTimeout(ipAddress, port)
                DataOutputStream(socket.getOutputStream()).use { outputStream ->
                    socket.getInputStream().use { inputStream ->
                        val result = command(outputStream, inputStream)
                        // The result is taken before the flush, so a failed flush throws
                        // IOException and the method returns null, dropping a value that was
                        // already read.
                        outputStream.flush()
                        return result
                    }
                }
            }
        } catch (e: IOException) {
            val errorMessage = "Failed to execute UPOS read command."
            log { Event.Error.Critical(e, errorMessage) }
        }
        return null
    }

    private fun Date.toUposSpecificDate(): String {
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between threads. The output is day-month-two-digit-year, with dashes between the parts.
        val dateFormat = SimpleDateFormat(
            "dd-MM-yy",
            Locale.getDefault()
        )
        return dateFormat.format(this)
    }

    /**
     * Maps VAT indices 1 to 7 onto the letters A to G, so 3 becomes "C". Any other value throws,
     * which the command wrappers turn into false.
     */
    private fun Int.toUposVatIndex(): String {
        return when (this) {
            1 -> "A"
            2 -> "B"
            3 -> "C"
            4 -> "D"
            5 -> "E"
            6 -> "F"
            7 -> "G"
            else -> throw IllegalArgumentException()
        }
    }

    private fun Socket.connectAndSetTimeout(ipAddress: String, port: Int) {
        // SOCKET_TIMEOUT limits both the connect attempt and each blocking read. A reply that
        // arrives too late raises SocketTimeoutException, which is an IOException.
        connect(InetSocketAddress(ipAddress, port), SOCKET_TIMEOUT)
        soTimeout = SOCKET_TIMEOUT
    }
}
