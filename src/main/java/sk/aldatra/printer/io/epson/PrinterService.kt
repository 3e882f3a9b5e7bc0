/*
 * Sends a ticket string to a network printer over raw TCP, optionally after paper and closure
 * status queries. performPrint runs the paper check, the closure check and the send in that order,
 * each through performOperation. performOperation opens its own socket, dispatches by Operations
 * value and stores any thrown exception in an OperationResult. A step runs only while no earlier
 * step has failed. The bytes sent come from ticket, while document and config only travel into the
 * returned PrintResult, coded 1 on success or 0 with the exception text.
 */
package sk.aldatra.printer.io.epson

import com.zallador.a3pos.utils.EncodingUtils
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.charset.UnsupportedCharsetException
import kotlin.text.Charsets
import sk.aldatra.printer.PrintResult
import sk.aldatra.printer.io.Config
import sk.aldatra.printer.io.OperationResult
import sk.aldatra.printer.io.PrintProvider
import sk.aldatra.printer.io.epson.exception.FmCannotBeReadException
import sk.aldatra.printer.io.epson.exception.InvalidFmStatusException
import sk.aldatra.printer.io.epson.exception.InvalidStatusException
import sk.aldatra.printer.io.epson.exception.OutOfPaperException
import sk.aldatra.printer.io.epson.exception.RequiredClosureException
import sk.aldatra.printer.io.epson.exception.ServisIntervalException
import sk.aldatra.printer.room.entity.PrintDocumentEntity
import sk.aldatra.printer.room.entity.PrinterConfigurationEntity

/**
 * The two Boolean flags choose which status queries come before the send, and commPort also picks
 * the encoding path in sendDocument.
 */
class PrinterService(
    val commAddress: String,
    val commPort: Int,
    val ticket: String,
    val checkPaperStatus: Boolean,
    val checkClosureStatus: Boolean
) : PrintProvider {

    private val TAG = PrinterService::class.java.simpleName
    protected val CHARSET_NAME = "windows-1250"
    /**
     * Tried first on port 9100; if the runtime does not support it, the UTF-8 bytes go through
     * EncodingUtils instead.
     */
    protected val LATIN_2 = "cp852"
    /**
     * The one reply byte that passes a status query; any other byte is a failure.
     */
    private val OK_STATUS = 6
    private val REQUIRED_CLOSURE = 21
    private val FM_CANNOT_BE_READ = 1
    private val SERVICE_INTERVAL = 2
    private val INVALID_FM_STATUS = 3

    private val RESET_PRINTER = byteArrayOf(0x1B, 0x40)
    private val CODE_TABLE = byteArrayOf(0x1B, 0x74, 0x12)
    private val CUT_PAPER = byteArrayOf(0x1D, 0x56, 0x01)

    /**
     * Reassigned from each new socket; isInitialized guards closing when no connection has
     * succeeded yet.
     */
    lateinit var outToServer: OutputStream
    lateinit var inFromServer: InputStream

    enum class Operations {
        CHECK_PAPER, CHECK_CLOSURE, SEND_DOCUMENT
    }

    override fun performPrint(document: PrintDocumentEntity, config: PrinterConfigurationEntity): PrintResult {
        // Starts with no exception, so the send still runs when both checks are disabled.
        var operationResult = OperationResult<String>()

        if (checkPaperStatus) {
            operationResult = performOperation(Operations.CHECK_PAPER)
        }
        if (checkClosureStatus && operationResult.exception == null) {
            operationResult = performOperation(Operations.CHECK_CLOSURE)
        }
        if (operationResult.exception == null) {
            operationResult = performOperation(Operations.SEND_DOCUMENT)
        }
        // Example: paper reply 6 and closure reply 21 give a recorded RequiredClosureException, so
        // the send is skipped and the result is PrintResult(0, its text, …).
        return if (operationResult.exception == null) {
            PrintResult(1, null, document, config)
        } else {
            PrintResult(0, operationResult.result, document, config)
        }
    }

    private fun performOperation(operation: Operations): OperationResult<String> {
        // Each operation connects afresh, so nothing stays open between the checks and the send.
        var socket = Socket()
        val operationResult = OperationResult<String>()

        try {
            socket.connect(InetSocketAddress(commAddress, commPort), Config.CONNECT_TIMEOUT)
            // Bounds each blocking status read; a printer that never replies raises
            // SocketTimeoutException, which is recorded as the step's failure.
            socket.soTimeout = Config.SOCKET_TIMEOUT
            outToServer = socket.getOutputStream()
            inFromServer = socket.getInputStream()

            val dos = DataOutputStream(outToServer)
            when (operation) {
                Operations.CHECK_PAPER -> {
                    checkPaperStatus(dos, inFromServer)
                }
                Operations.CHECK_CLOSURE -> {
                    checkClosureStatus(dos, inFromServer)
                }
                Operations.SEND_DOCUMENT -> {
                    sendDocument(dos)
                }
            }
        } catch (e: Exception) {
            // Status exceptions from the check routines end here too, so performOperation returns
            // instead of throwing.
            operationResult.let {
                it.exception = e
                it.result = e.toString()
            }
        } finally {
            // An IOException while closing overwrites any exception already recorded for this
            // step.
            try {
                if (this::outToServer.isInitialized) {
                    outToServer.flush()
                    outToServer.close()
                }
                if (this::inFromServer.isInitialized) {
                    inFromServer.close()
                }
                socket.close()
            } catch (e: IOException) {
                operationResult.let {
                    it.exception = e
                    it.result = e.toString()
                }
            }
        }

        return operationResult
    }

    private fun sendDocument(dos: DataOutputStream) {
        dos.write(RESET_PRINTER)
        // Port 9100 adds code-table and cut bytes around cp852 text, while other ports get plain
        // windows-1250 text.
        if (commPort == 9100) {
            dos.write(CODE_TABLE)
            var bytes = try {
                ticket.toByteArray(charset(LATIN_2))
            } catch (e: UnsupportedCharsetException) {
                EncodingUtils.convertToCp852(ticket.toByteArray(Charsets.UTF_8))
            }
            dos.write(bytes)
            dos.write(CUT_PAPER)
            dos.flush()
        } else {
            var bytes = ticket.toByteArray(charset(CHARSET_NAME))
            dos.write(bytes)
            dos.flush()
        }
    }

    /**
     * read returns -1 at end of stream, which also fails the OK_STATUS test and is reported as out
     * of paper.
     */
    private fun checkPaperStatus(dos: DataOutputStream, inFromServer: InputStream) {
        // Query paper status
        val data = byteArrayOf(0x1C, 0x55, 0x50)
        dos.write(data)
        dos.flush()
        val statusCode = inFromServer.read()
        if (statusCode != OK_STATUS) {
            throw OutOfPaperException()
        }
    }

    private fun checkClosureStatus(dos: DataOutputStream, inFromServer: InputStream) {
        // Query closure status
        val data = byteArrayOf(0x1C, 0x55, 0x5A)
        dos.write(data)
        dos.flush()
        // Example: 2 gives ServisIntervalException, 3 gives InvalidFmStatusException and -1 gives
        // InvalidStatusException.
        val statusCode = inFromServer.read()
        if (statusCode != OK_STATUS) {
            throwExceptionByStatusCode(statusCode)
        }
    }

    /**
     * Every branch throws, so this call never returns normally.
     */
    private fun throwExceptionByStatusCode(statusCode: Int) {
        when (statusCode) {
            REQUIRED_CLOSURE -> {
                throw RequiredClosureException()
            }
            FM_CANNOT_BE_READ -> {
                throw FmCannotBeReadException()
            }
            SERVICE_INTERVAL -> {
                throw ServisIntervalException()
            }
            INVALID_FM_STATUS -> {
                throw InvalidFmStatusException()
            }
            else -> {
                throw InvalidStatusException()
            }
        }
    }
}
