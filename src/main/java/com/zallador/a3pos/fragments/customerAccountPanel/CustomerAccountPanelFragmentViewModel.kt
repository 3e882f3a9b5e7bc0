/*
 * Backs a customer account panel by reading a customer card from saved state and turning its
 * non-empty fields into a text block with a line count. It also holds the collapsed or expanded
 * line count and the flags for which account actions are enabled. Each button handler first checks
 * network availability, and with no network it only emits the dialog event. Otherwise it emits
 * one-off events through sendEventToChannel: native commands for an account status check, or
 * requests to open the deposit or withdraw screen with a CustomerAccountPacket built from the
 * customer number. The view carries out the events, and this class only builds them.
 */
package com.zallador.a3pos.fragments.customerAccountPanel

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.AldaTraApplication
import com.zallador.a3pos.R
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.db.PaymentType
import com.zallador.a3pos.utils.NetInfo
import com.zallador.a3pos.utils.PaymentUtils
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import sk.aldatra.contacts.room.view.UniqueContactAddressCard
import sk.aldatra.kit.feature.commonbinding.BindingViewModel
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Rows shown while the details are collapsed, and also the line count above which the show-more
 * control is made visible.
 */
private const val DEFAULT_CUSTOMER_DETAIL_NUMBER_OF_ROWS = 3

@HiltViewModel
class CustomerAccountPanelFragmentViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    remoteSettingsRepository: RemoteSettingsRepository,
    private val nativeCommunicator: NativeCommunicator,
) : BindingViewModel<CustomerAccountPanelFragmentViewModel.Event>(application) {
    /**
     * Construction throws IllegalStateException unless saved state holds the card under this key.
     * The properties below read customer.value in their initializers, so this one must stay
     * declared first.
     */
    private val customer: MutableStateFlow<UniqueContactAddressCard> =
        MutableStateFlow(
            savedStateHandle.get<UniqueContactAddressCard>("CUSTOMER_ACCOUNT_PANEL_FRAGMENT_DATA_BUNDLE_KEY")
                ?: throw IllegalStateException("UniqueContactAddressCard cannot be null.")
        )

    val customerDetailShowAll: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val customerDetailLineCount: MutableStateFlow<Int> =
        MutableStateFlow(DEFAULT_CUSTOMER_DETAIL_NUMBER_OF_ROWS)
    /**
     * Holds the line count first and the joined text second. It is computed once from the initial
     * card, and later writes to customer do not refresh it.
     */
    val formattedCustomerInformation: MutableStateFlow<Pair<Int, String>> =
        MutableStateFlow(formatCustomerInformation(application, customer.value))
    /**
     * Uses a strict comparison: 5 formatted lines gives true, while exactly 3 gives false. It is
     * set once at construction.
     */
    val customerDetailShowMoreTextViewVisibility: MutableStateFlow<Boolean> =
        MutableStateFlow(formattedCustomerInformation.value.first > DEFAULT_CUSTOMER_DETAIL_NUMBER_OF_ROWS)

    /**
     * Starts at the setting's default, and unlike the two flows below it is not fed from the
     * repository here.
     */
    val isCustomerAccountStatusEnabled: MutableStateFlow<Boolean> =
        MutableStateFlow(RemoteSettingKey.CustomerAccountStatus.default)
    /**
     * With WhileSubscribed the repository flow is collected only while someone observes this
     * value, and the default is reported until the first emission.
     */
    val isCustomerAccountDepositEnabled: StateFlow<Boolean> =
        remoteSettingsRepository
            .customerAccountDepositFlow
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = RemoteSettingKey.CustomerAccountDeposit.default
            )
    val isCustomerAccountWithdrawEnabled: StateFlow<Boolean> =
        remoteSettingsRepository
            .customerAccountWithdrawFlow
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = RemoteSettingKey.CustomerAccountWithdraw.default
            )

    /**
     * One-off events for the view, sent through sendEventToChannel. The data classes carry
     * everything the view needs to act.
     */
    sealed class Event {
        object GoBack : Event()
        object ShowInternetNotAvailableDialog : Event()
        // The message is a string resource id, shown while the commands are processed.
        data class SendNativeCommands(
            val nativeCommunicator: NativeCommunicator,
            val commands: Array<String>,
            val message: Int
        ) : Event()

        data class ShowDepositFragment(
            val allowedPaymentTypes: List<PaymentType>,
            val customerAccountPacket: CustomerAccountPacket
        ) : Event()

        data class ShowWithdrawFragment(val customerAccountPacket: CustomerAccountPacket) : Event()
    }

    /**
     * Flips between the full count and the default. Example with 6 formatted lines: the first
     * click sets showAll true and the count to 6, and the second click sets it back to 3.
     */
    fun onShowMoreButtonClicked() {
        customerDetailShowAll.update { !customerDetailShowAll.value }
        if (customerDetailShowAll.value) {
            customerDetailLineCount.update { formattedCustomerInformation.value.first }
        } else {
            customerDetailLineCount.update { DEFAULT_CUSTOMER_DETAIL_NUMBER_OF_ROWS }
        }
    }

    /**
     * The commands are built only after the network check passes. They carry the current customer
     * number.
     */
    fun onCustomerAccountStatusButtonClicked() {
        if (!NetInfo.isNetworkAvailable(getApplication<Application>())) {
            sendEventToChannel(Event.ShowInternetNotAvailableDialog)
            return
        }

        val commands = NativeTicketsCreator.createCustomerAccountStatusCommands(customer.value.customerNumber)
        sendEventToChannel(
            Event.SendNativeCommands(
                nativeCommunicator = nativeCommunicator,
                commands = commands,
                message = R.string.i_am_processing_an_account_check_request
            )
        )
    }

    /**
     * The allowed payment types may be an empty list when the database query fails.
     */
    fun onContactAccountDepositButtonClicked() {
        if (!NetInfo.isNetworkAvailable(getApplication<Application>())) {
            sendEventToChannel(Event.ShowInternetNotAvailableDialog)
            return
        }

        val allowedPaymentTypes = getPaymentTypesForDeposit()
        val customerAccountPacket = CustomerAccountPacket(customer.value.customerNumber)
        sendEventToChannel(
            Event.ShowDepositFragment(
                allowedPaymentTypes,
                customerAccountPacket
            )
        )
    }

    /**
     * Same network gate as deposit, but no payment types are gathered for a withdrawal.
     */
    fun onCustomerAccountWithdrawButtonClicked() {
        if (!NetInfo.isNetworkAvailable(getApplication<Application>())) {
            sendEventToChannel(Event.ShowInternetNotAvailableDialog)
            return
        }

        val customerAccountPacket = CustomerAccountPacket(customer.value.customerNumber)
        sendEventToChannel(Event.ShowWithdrawFragment(customerAccountPacket))
    }

    fun onCustomerAccountBackButtonClicked() {
        sendEventToChannel(Event.GoBack)
    }

    /**
     * An SQLException gives an empty list, so the deposit event is still sent and the screen opens
     * with no payment types.
     */
    private fun getPaymentTypesForDeposit(): List<PaymentType> {
        return try {
            PaymentUtils.getFilteredPaymentTypes(
                AldaTraApplication.getContext(),
                arrayOf(1, 2)
            )
        } catch (e: SQLException) {
            ArrayList()
        }
    }

    /**
     * Appends one line per field in fixed order and skips empty strings as well as nulls. Customer
     * number is only null-checked. Example: a number, first and last name and a city give three
     * lines: the number, the combined name and the city.
     */
    private fun formatCustomerInformation(context: Context, customer: UniqueContactAddressCard): Pair<Int, String> {
        val builder = StringBuilder()

        customer.run {
            customerNumber?.let { builder.append(context.getString(R.string.customer_number_with_value, it)).appendLine() }

            // Both name parts present: show them together on one line
            if (!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
                builder.append(context.getString(R.string.name_with_value, "$firstName $lastName")).appendLine()
            } else {
                firstName?.takeIf { it.isNotEmpty() }?.let { firstName ->
                    builder.append(context.getString(R.string.name_with_value, firstName)).appendLine()
                }
                lastName?.takeIf { it.isNotEmpty() }?.let { lastName ->
                    builder.append(context.getString(R.string.lastname_with_value, lastName)).appendLine()
                }
            }

            cardNumber?.takeIf { it.isNotEmpty() }?.let { cardNumber ->
                builder.append(context.getString(R.string.card_number_with_value, cardNumber)).appendLine()
            }

            branchName?.takeIf { it.isNotEmpty() }?.let { branchName ->
                builder.append(context.getString(R.string.branch_name_with_value, branchName)).appendLine()
            }

            street?.takeIf { it.isNotEmpty() }?.let { street ->
                builder.append(context.getString(R.string.street_with_value, street)).appendLine()
            }

            city?.takeIf { it.isNotEmpty() }?.let { city ->
                builder.append(context.getString(R.string.city_with_value, city)).appendLine()
            }

            zip?.takeIf { it.isNotEmpty() }?.let { zip ->
                builder.append(context.getString(R.string.zip_with_value, zip)).appendLine()
            }
        }

        // The trailing line break leaves an empty last element, which is dropped
        val splitBuilder = builder.split("\n").dropLast(1)
        // Example: the builder text "A\nB\n" splits into [A, B, ""], dropLast keeps two lines, and
        // the result is (2, "A\nB"). With no fields the split gives [""], so the result is (0,
        // "").
        return Pair(splitBuilder.count(), splitBuilder.joinToString(separator = "\n") { it })
    }
}
