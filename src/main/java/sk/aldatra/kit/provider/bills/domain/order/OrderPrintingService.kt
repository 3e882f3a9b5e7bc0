package sk.aldatra.kit.provider.bills.domain.order

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import sk.aldatra.kit.provider.auth.domain.AuthRepository
import sk.aldatra.kit.provider.auth.domain.model.LoginState
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.PrintOrderUseCase
import sk.aldatra.kit.provider.codelists.bills.data.model.BillOrderPrintStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrder
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillOrdersRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Thirty-second printing limit, shared only within this module because it is internal.
 */
internal val PRINTING_TIME_OUT_LIMIT = 30.toDuration(DurationUnit.SECONDS)

class OrderPrintingService(
    private val ioCoroutineScope: CoroutineScope,
    private val billOrdersRepository: BillOrdersRepository,
    private val authRepository: AuthRepository,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val printOrderUseCase: PrintOrderUseCase
) {

    private val log by lazy { Logging("OrderPrintingService") }

    private val isStarted = AtomicBoolean(false)

    /**
     * Starts observing bill orders by their [BillOrderPrintStatus]: pending orders get printed,
     * orders stuck in progress get reset to failed after a time out.
     *
     * @see PrintOrderUseCase for the printing logic
     * */
    fun startObservingOrders() {
        // The flag is never reset, so the observers are launched at most once per instance. A
        // second launch would print every pending order twice.
        if (!isStarted.compareAndSet(false, true)) {
            log { Event.Info.Verbose("OrderPrintingService is already started -> skipping...") }
            return
        }

        observePendingOrders()
        observeInProgressOrders()
    }

    private fun observePendingOrders() {
        // Orders are printed one after another inside onEach. The next emitted list is handled
        // only after the whole previous list has been processed.
        createBillOrdersStream(status = BillOrderPrintStatus.PENDING)
            .onStart { log { Event.Info.Verbose("Observing orders - onStart()") } }
            .onCompletion { cause ->
                log { Event.Info.Verbose("Observing orders - onCompletion(${cause?.message})") }

                if (cause != null) {
                    log { Event.Error.Critical(cause, "Error in OrderPrintingService: ${cause.message}") }
                }
            }
            .onEach { orders ->
                orders.forEach { order -> printOrderUseCase(order.id) }
            }
            .launchIn(ioCoroutineScope)
    }

    /**
     * Resets in progress print status to failed after a time out,
     * so that no order stays in printing state forever.
     */
    private fun observeInProgressOrders() {
        // collectLatest suspends, so it needs its own coroutine here, while observePendingOrders
        // can use launchIn.
        ioCoroutineScope.launch {
            createBillOrdersStream(status = BillOrderPrintStatus.IN_PROGRESS)
                .onStart { log { Event.Info.Verbose("Orders printing in progress - onStart()") } }
                .collectLatest { orders ->
                    // if empty - do nothing...
                    if (orders.isEmpty()) return@collectLatest


                    log { Event.Info.Verbose("${orders.size} orders are being printed -> setting reset time out.") }

                    // Cancellation safe: if a new list arrives, this whole lambda is cancelled (including the timeout).
                    // If time elapses, we proceed to reset all IN_PROGRESS orders to FAILED.
                    delay(PRINTING_TIME_OUT_LIMIT)

                    log { Event.Info.Verbose("Orders printing time outed -> setting print status to FAILED for ${orders.size} orders.") }

                    // Any change to the IN_PROGRESS set emits a new list and restarts the timer,
                    // so this list still matches the stored set when the timeout fires. A steady
                    // flow of new orders keeps postponing the reset for older ones.
                    orders.forEach { order ->
                        billOrdersRepository.updateOrderPrintStatus(
                            billOrderId = order.id,
                            printStatus = BillOrderPrintStatus.FAILED
                        )
                    }
                }
        }
    }

    /**
     * Streams bill orders with the given [BillOrderPrintStatus] while parking is enabled and a user is logged in,
     * otherwise emits nothing.
     *
     * A change of the login state or the parking option cancels the previous stream of orders.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun createBillOrdersStream(status: BillOrderPrintStatus): Flow<List<BillOrder>> {
        // distinctUntilChanged keeps repeated LoggedIn states or a switch between two enabled
        // parking options from restarting the order subscription. Only a flip of the gate makes
        // flatMapLatest drop the current repository stream and subscribe anew.
        return combine(
            authRepository.state,
            remoteSettingsRepository.parkingFlow
        ) { authState, parkingOption ->
            parkingOption != RemoteSettingKey.Parking.Option.DISABLED && authState is LoginState.LoggedIn
        }.distinctUntilChanged().flatMapLatest { isLoggedIn ->
            if (isLoggedIn) billOrdersRepository.getBillOrdersForStatus(status) else emptyFlow()
        }
    }
}
