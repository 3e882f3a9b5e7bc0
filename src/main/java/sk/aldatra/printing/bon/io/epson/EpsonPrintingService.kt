/*
 * Prints a ticket string on a network printer over raw TCP sockets and turns the outcome into a
 * BonPrintResult. performPrint runs up to three steps in a fixed order: an optional paper check,
 * an optional closure check, then the send. Each step goes through performOperation, which opens a
 * fresh socket and captures any exception. A step runs only if no earlier step failed, so the
 * first failure ends the sequence. Status checks write a three-byte query and read a single reply
 * byte.
 */
package sk.aldatra.printing.bon.io.epson

import com.zallador.a3pos.utils.EncodingUtils

import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.InetSocketAddress
import java.net.Socket

import sk.aldatra.hostdevice.model.HostDevice
import sk.aldatra.printing.bon.BonPrintResult
import sk.aldatra.printing.bon.io.BonPrintingService
import sk.aldatra.printing.bon.io.EpsonOperationResult
import sk.aldatra.printing.bon.io.epson.exception.FmCannotBeReadException
import sk.aldatra.printing.bon.io.epson.exception.InvalidFmStatusException
import sk.aldatra.printing.bon.io.epson.exception.InvalidStatusException
import sk.aldatra.printing.bon.io.epson.exception.OutOfPaperException
import sk.aldatra.printing.bon.io.epson.exception.RequiredClosureException
import sk.aldatra.printing.bon.io.epson.exception.ServisIntervalException
import sk.aldatra.printing.room.entity.PrintQueueItemEntity

/**
 * The ticket text is sent as-is, and the two flags decide whether the status checks run before
 * sending.
 */
internal class EpsonPrintingService(
    val commAddress: String,
    val commPort: Int,
    val ticket: String,
    val checkPaperStatus: Boolean,
    val checkClosureStatus: Boolean,
) : BonPrintingService {
    
    private val TAG = EpsonPrintingService::class.simpleName
    
    protected val CHARSET_NAME: String = "windows-1250"
    protected val LATIN_2: String = "cp852"
    
    /**
     * Reply byte that both status checks treat as passing.
     */
    private val OK_STATUS: Int = 6
    private val REQUIRED_CLOSURE: Int = 21
    private val FM_CANNOT_BE_READ: Int = 1
    private val SERVICE_INTERVAL: Int = 2
    private val INVALID_FM_STATUS: Int = 3
    
    private val RESET_PRINTER: ByteArray = byteArrayOf(27, 64)
    private val CODE_TABLE: ByteArray = byteArrayOf(27, 116, 18)
    private val CUT_PAPER: ByteArray = byteArrayOf(29, 86, 1)
    
    /**
     * Reassigned for each new socket and closed in performOperation's finally block, so between
     * calls they hold the last connection's streams.
     */
    lateinit var outToServer: OutputStream
    lateinit var inFromServer: InputStream
    
    override fun performPrint(printQueueItemEntity: PrintQueueItemEntity, hostDevice: HostDevice): BonPrintResult {
        // Starts with no exception, so with both checks disabled the document is sent directly.
        var result: EpsonOperationResult<String> = EpsonOperationResult()
        if (checkPaperStatus) {
            result = performOperation(Operations.CHECK_PAPER)
        }
        if (checkClosureStatus && result.exception == null) {
            result = performOperation(Operations.CHECK_CLOSURE)
        }
        if (result.exception == null) {
            result = performOperation(Operations.SEND_DOCUMENT)
        }
        // On error the message is the failing exception's toString, and on success it is null.
        return if (result.exception == null) {
            BonPrintResult(BonPrintResult.STATUS_SUCCESS, null, printQueueItemEntity, hostDevice)
        } else {
            BonPrintResult(BonPrintResult.STATUS_ERROR, result.result, printQueueItemEntity, hostDevice)
        }
    }
    
    private enum class Operations {
        CHECK_PAPER, CHECK_CLOSURE, SEND_DOCUMENT
    }
    
    /**
     * Connects within CONNECT_TIMEOUT and waits at most SOCKET_TIMEOUT per read, so a silent
     * printer ends the step with a timeout exception instead of blocking. Exceptions are stored in
     * the result, never rethrown.
     */
    private fun performOperation(operation: Operations): EpsonOperationResult<String> {
        val socket = Socket()
        val result = EpsonOperationResult<String>()
        try {
            socket.connect(InetSocketAddress(commAddress, commPort), CONNECT_TIMEOUT)
            socket.soTimeout = SOCKET_TIMEOUT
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
            result.exception = e
            result.result = e.toString()
        } finally {
            try {
                // On the first call a failed connect leaves the streams unassigned, and this check
                // skips closing them.
                if (::outToServer.isInitialized) {
                    outToServer.flush()
                    outToServer.close()
                }
                if (::inFromServer.isInitialized) {
                    inFromServer.close()
                }
                socket.close()
            } catch (ioe: IOException) {
                // A failure while flushing or closing replaces the earlier outcome, so even a
                // completed send can be reported as an error.
                result.exception = ioe
                result.result = ioe.toString()
            }
        }
        return result
    }
    
    /**
     * Always starts with RESET_PRINTER. Port 9100 also selects CODE_TABLE, sends cp852 bytes and
     * cuts the paper, while any other port gets windows-1250 bytes and no cut.
     */
    @Throws(IOException::class)
    private fun sendDocument(dos: DataOutputStream) {
        dos.write(RESET_PRINTER)
        if (commPort == 9100) { // epson printer TCP/IP
            dos.write(CODE_TABLE)
            // If the runtime lacks cp852, charset() throws an IllegalArgumentException subclass,
            // and the UTF-8 bytes go through EncodingUtils.convertToCp852 instead.
            val bytes: ByteArray = try {
                ticket.toByteArray(charset(LATIN_2))
            } catch (e: IllegalArgumentException) {
                val pureBytes = ticket.toByteArray()
                EncodingUtils.convertToCp852(pureBytes)
            }
            dos.write(bytes)
            dos.write(CUT_PAPER)
            dos.flush()
        } else {
            dos.write(ticket.toByteArray(charset(CHARSET_NAME)))
            dos.flush()
        }
    }
    
    
    /**
     * Blocks for one reply byte. Any value other than OK_STATUS, including -1 at end of stream,
     * raises OutOfPaperException.
     */
    @Throws(OutOfPaperException::class, IOException::class)
    private fun checkPaperStatus(dos: DataOutputStream, inFromServer: InputStream) {
        val paperStatusCommand = byteArrayOf(0x1C, 0x55, 0x50)
        dos.write(paperStatusCommand)
        dos.flush()
        val status = inFromServer.read()
        
        if (status != OK_STATUS) {
            throw OutOfPaperException()
        }
    }
    
    /**
     * Uses the same exchange as the paper check with a different query, but a failing reply is
     * passed to throwExceptionByStatusCode.
     */
    @Throws(
        IOException::class,
        RequiredClosureException::class,
        InvalidFmStatusException::class,
        FmCannotBeReadException::class,
        ServisIntervalException::class,
        InvalidStatusException::class,
    )
    private fun checkClosureStatus(dos: DataOutputStream, inFromServer: InputStream) {
        val paperStatusCommand = byteArrayOf(0x1C, 0x55, 0x5A)
        dos.write(paperStatusCommand)
        dos.flush()
        val status = inFromServer.read()
        if (status != OK_STATUS) {
            throwExceptionByStatusCode(status)
        }
    }
    
    /**
     * Always throws. Replies 21, 1, 2 and 3 map to their specific exceptions, and any other value,
     * such as -1, becomes InvalidStatusException.
     */
    @Throws(
        RequiredClosureException::class,
        FmCannotBeReadException::class,
        ServisIntervalException::class,
        InvalidFmStatusException::class,
        InvalidStatusException::class,
    )
    private fun throwExceptionByStatusCode(statusCode: Int) {
        when (statusCode) {
            REQUIRED_CLOSURE -> throw RequiredClosureException()
            FM_CANNOT_BE_READ -> throw FmCannotBeReadException()
            SERVICE_INTERVAL -> throw ServisIntervalException()
            INVALID_FM_STATUS -> throw InvalidFmStatusException()
            else -> throw InvalidStatusException()
        }
    }
    
}
