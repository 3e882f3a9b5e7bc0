/*
 * Talks to a virtual print redirect service at a fixed address and port and turns its replies into
 * the device-level state that the printing framework expects. Each operation encodes a command
 * object, sends it over a socket with a 35-second timeout, and maps the returned
 * VirtualPrintRedirectState. A status of Ready is cached in printerStatus with a time stamp, and
 * both availability checks read from that cache. Initialization and every status check first make
 * sure an internet-capable network is present.
 */
package sk.aldatra.kit.provider.printing.device.epson.redirect

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import io.reactivex.Observable

import sk.aldatra.kit.provider.printing.PrintStatus
import sk.aldatra.kit.provider.printing.device.ExternalPrintDevice
import sk.aldatra.kit.provider.printing.device.PrintDevice
import sk.aldatra.kit.provider.printing.device.PrintDeviceState
import sk.aldatra.kit.provider.printing.device.epson.redirect.model.VirtualPrintRedirectState
import sk.aldatra.kit.provider.printing.device.epson.redirect.model.VirtualPrintRequirements
import sk.aldatra.kit.provider.printing.printing.printers.PrinterProvider
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Holds only the target endpoint; actual printing is handed to the VirtualPrintRedirectProvider
 * built from the same address and port.
 */
class VirtualPrintRedirectDevice(
    private val address: String,
    private val port: Int,
) : ExternalPrintDevice() {

    override val type = PrintDevice.Type.EPSON

    /**
     * This is read only after the isInitialized check in getNetworkPrinterStatus, because nothing
     * assigns it until the first status query.
     */
    private lateinit var printerStatus: VirtualPrintRedirectState
    /**
     * A value of 0 means there is no reusable status. It is set to the query start time only when
     * the reply is Ready.
     */
    private var stateRefreshedTimeMillis: Long = 0
    private val log by lazy { Logging("VirtualPrintRedirectDevice") }

    override fun initialize(context: Context) = Observable.create<PrintDeviceState> { behaviour ->
        if (isNetworkCapableOrConnected(context)) {
            // If encoding returns null, nothing is sent and the result becomes
            // Failure.JsonDataFormat, which the check below reports as an initialization error.
            val resultData = VirtualPrintRedirectUtils.encodeToString(
                VirtualPrintRequirements(
                    action = VirtualPrintRequirements.CommandAction.INITIALISE
                )
            )?.let {
                VirtualPrintRedirectUtils.sendCommandToVirtualPrinterRedirect(
                    address, port, it, SOCKET_TIMEOUT
                )
            } ?: VirtualPrintRedirectState.Failure.JsonDataFormat
            log { Event.Info.Verbose("Initialization result $resultData") }

            // Only a Failure result emits an error here; any other returned state is reported as a
            // successful initialization.
            if (resultData is VirtualPrintRedirectState.Failure) {
                // Clearing the stamp forces the next status check to query the service instead of
                // reusing a cached Ready.
                stateRefreshedTimeMillis = 0

                behaviour.onNext(
                    PrintDeviceState.error(
                        Throwable(
                            "Could not initialize EPSON printer re-sender device ($resultData)",
                        ),
                    ),
                )
            } else {
                behaviour.onNext(PrintDeviceState.success())
            }
        } else {
            stateRefreshedTimeMillis = 0
            behaviour.onNext(
                PrintDeviceState.error(
                    Throwable("Internet is not available for re-send"),
                ),
            )
        }
    }

    /**
     * The network is checked before the status so that an offline device answers false at once,
     * without a socket call that could wait out the full timeout.
     */
    override fun isPrinterAvailable(context: Context) =
        if (isNetworkCapableOrConnected(context)) {
            checkPrinterStatusGood()
        } else {
            false
        }

    /**
     * Each access builds a new provider that points at the same endpoint; the provider keeps no
     * state of its own.
     */
    override val printerProvider: PrinterProvider get() =
        VirtualPrintRedirectProvider(address, port)

    override fun getPrintStatus(context: Context): PrintStatus =
           getNetworkPrinterStatus().also {
                   log { Event.Info.Verbose("For getPrintStatus current network print status is $it") }
               }
           .toPrintStatus()

    /**
     * No separate paper query is made, so paper counts as good only when the shared cached status
     * is Ready.
     */
    override fun checkPaperStatusGood(): Boolean =
           getNetworkPrinterStatus().also {
                   log { Event.Info.Verbose("For checkPaperStatusGood current network print status is $it") }
               } ==
               VirtualPrintRedirectState.Ready

    override fun checkPrinterStatusGood(): Boolean =
          getNetworkPrinterStatus().also {
                   log { Event.Info.Verbose("For checkPrinterStatusGood current network print status is $it") }
               } ==
               VirtualPrintRedirectState.Ready

    @Suppress("DEPRECATION")
    private fun isNetworkCapableOrConnected(context: Context?): Boolean {
        return (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?).let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // marshmallow version or beyond
                it?.getNetworkCapabilities(it.activeNetwork)?.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET,
                )
            } else {
                // lower version than marshmallow
                it?.activeNetworkInfo?.isConnected
            } ?: false
        }
    }

    /**
     * Only a Ready status is ever reused, and only until 61 s after the query that returned it; a
     * reuse keeps the stamp. Any non-Ready result stores stamp 0, so the next call queries again.
     */
    private fun getNetworkPrinterStatus(): VirtualPrintRedirectState {
        // The time is taken before the query, so a Ready stamp marks when the request started, not
        // when the reply arrived after up to 35 s.
        val timeMillis = System.currentTimeMillis()
        // Integer division sets the limit. For a Ready stamped at 1,000,000 ms, a call at
        // 1,060,999 ms gives 60 and reuses it, while a call at 1,061,000 ms gives 61 and queries
        // again.
        return if (!::printerStatus.isInitialized || stateRefreshedTimeMillis == 0L ||
               printerStatus != VirtualPrintRedirectState.Ready || (timeMillis - stateRefreshedTimeMillis) / 1000 > 60 // reuse only a Ready status checked within the last 60 seconds
       ) {
            val resultData = VirtualPrintRedirectUtils.encodeToString(
                VirtualPrintRequirements(
                    action = VirtualPrintRequirements.CommandAction.GET_STATUS
                )
            )?.let {
                VirtualPrintRedirectUtils.sendCommandToVirtualPrinterRedirect(
                    address, port, it, SOCKET_TIMEOUT
                )
            } ?: VirtualPrintRedirectState.Failure.JsonDataFormat
            printerStatus = resultData
            stateRefreshedTimeMillis =
                if (resultData != VirtualPrintRedirectState.Ready) 0 else timeMillis
            return printerStatus
        } else {
            return printerStatus
        }
    }

    companion object {
        const val SOCKET_TIMEOUT = 35000 // 35 seconds = 35 * 1000 milliseconds
    }
}
