/*
 * Backs the daily closure settings screen by exposing the closure type and the drawer withdrawal
 * options as flows for binding, and by turning user changes into writes through the two settings
 * managers. A debounced collector persists closure type changes. It wraps each save in
 * ShowProgress, HideProgress and ShowToast events, then re-emits the stored type, so the selection
 * snaps back if saving failed. Withdrawal option edits are compared against the repository's
 * current set and written only when different, and at least one option stays selected while the
 * feature is on.
 */
package com.zallador.a3pos.fragments.settings.closure

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import sk.aldatra.kit.feature.commonbinding.BindingViewModel
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey.AutomaticDrawerWithdrawalEnabled
import sk.aldatra.kit.tool.logging.Event as LogEvent
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

@HiltViewModel
class DailyClosureSettingsViewModel @Inject constructor(
    application: Application,
    private val dailyClosureSettingsManager: DailyClosureSettingsManager,
    private val drawerSettingsManager: DrawerSettingsManager
) : BindingViewModel<DailyClosureSettingsViewModel.Event>(application) {

    /**
     * Seeded from the stored type; writes to it from the UI are picked up by the collector in
     * init.
     */
    val dailyClosureType = MutableStateFlow(
        dailyClosureSettingsManager.dailyClosureType
    )
    val drawerAccumulationEnabled = MutableStateFlow(
        drawerSettingsManager.drawerAccumulationEnabled
    )
    /**
     * Starts as an empty set and tracks the repository only while something collects it, so value
     * can be empty before the first emission arrives.
     */
    val automaticDrawerWithdrawalOptions: StateFlow<Set<AutomaticDrawerWithdrawalEnabled.Option>> =
        drawerSettingsManager.getAutomaticDrawerWithdrawalOptionsFlow().stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            setOf()
        )

    val isCashAutomaticDrawerWithdrawalEnabled = automaticDrawerWithdrawalOptions
        .map {
            it.contains(AutomaticDrawerWithdrawalEnabled.Option.CASH)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    val isCardAutomaticDrawerWithdrawalEnabled = automaticDrawerWithdrawalOptions
        .map {
            it.contains(AutomaticDrawerWithdrawalEnabled.Option.CARDS)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    val isVoucherAutomaticDrawerWithdrawalEnabled = automaticDrawerWithdrawalOptions
        .map {
            it.contains(AutomaticDrawerWithdrawalEnabled.Option.VOUCHERS)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    private val log by lazy {
        Logging(DailyClosureSettingsViewModel::class.java.simpleName)
    }

    init {
        viewModelScope.launch {
            // The first collected value is the stored type, so changeClosureType returns early for
            // it; debounce(1) means changes arriving within 1 ms of each other persist only the
            // last one.
            dailyClosureType.debounce(1).collect(::changeClosureType)
        }
    }

    fun onBackClicked() {
        sendEventToChannel(Event.GoBack)
    }

    fun onDrawerAccumulationEnabledChanged(
        ignored: RadioGroup,
        checkedId: Int
    ) {
        // An unknown button id throws from the convertor before any write.
        val drawerAccumulationEnabledValue =
            with(DrawerAccumulationConvertor) { checkedId.toDrawerAccumulationEnabled() }

        if (drawerSettingsManager.drawerAccumulationEnabled == drawerAccumulationEnabledValue) {
            return
        }

        drawerSettingsManager.changeDrawerAccumulationEnabled(drawerAccumulationEnabledValue)
    }

    fun onAutomaticDrawerWithdrawalCheckedChanged(
        ignored: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            val options = drawerSettingsManager.automaticDrawerWithdrawalOptions
            // Turning the feature on with nothing stored seeds CASH, so {} becomes {CASH}; an
            // existing non-empty set is kept as it is.
            if (options.isEmpty()) {
                changeAutomaticWithdrawalOptions(
                    setOf(
                        (AutomaticDrawerWithdrawalEnabled.Option.CASH)
                    )
                )
            }
        }
        else {
            // Turning it off clears every option.
            changeAutomaticWithdrawalOptions(setOf())
        }
    }

    private fun changeAutomaticWithdrawalOptions(
        options: Set<AutomaticDrawerWithdrawalEnabled.Option>
    ) {
        // Equal sets skip the coroutine, so re-applying the stored selection writes nothing.
        if (drawerSettingsManager.automaticDrawerWithdrawalOptions == options) {
            return
        }

        viewModelScope.launch {
            drawerSettingsManager.changeAutomaticDrawerWithdrawalOptions(options)
        }
    }

    fun onAutomaticDrawerWithdrawalOptionCheckedChanged(
        checkBox: CompoundButton,
        isChecked: Boolean
    ) {
        if (!isChecked) {
            val options = drawerSettingsManager.automaticDrawerWithdrawalOptions
            // Unchecking the last stored option is refused: the box is re-checked and a toast is
            // shown, so stored {CARDS} stays {CARDS}.
            if (options.size == 1) {
                checkBox.isChecked = true
                sendEventToChannel(
                    Event.ShowToast(
                        R.string.at_least_one_option_need_to_be_selected
                    )
                )
                return
            }
        }

        // The new set is built from the flow's latest value, while the guard above reads the
        // repository directly; with {CASH, CARDS} stored and Cash unchecked, {CARDS} is written.
        val options = automaticDrawerWithdrawalOptions.value.toMutableSet()
        if (isChecked) {
            options.add(
               checkBox.id.toAutomaticDrawerWithdrawalOption()
            )
        } else {
            options.remove(
                checkBox.id.toAutomaticDrawerWithdrawalOption()
            )
        }

        changeAutomaticWithdrawalOptions(options)
    }

    private suspend fun changeClosureType(newDailyClosureType: DailyClosureType) {
        // This check also stops the re-emission at the end of this method from triggering a second
        // save.
        if (dailyClosureSettingsManager.dailyClosureType == newDailyClosureType) return
        progressWithFinishMessage {
            try {
                dailyClosureSettingsManager.changeClosureType(newDailyClosureType)
                R.string.settings_closure_saved
            } catch (e: Exception) {
                log {
                    LogEvent.Error.Verbose(e, "Failed change closure type=$newDailyClosureType")
                }
                R.string.failed_to_change_settings
            }.also {
                // Emits the stored type after both success and failure, so after a failure the
                // selection returns to the previously saved mode.
                dailyClosureType.emit(dailyClosureSettingsManager.dailyClosureType)
            }
        }
    }

    /**
     * Events are sent in order: progress shown, block run, progress hidden, then the string
     * resource returned by the block is shown as a toast.
     */
    private suspend fun progressWithFinishMessage(block: suspend () -> Int) {
        sendEventToChannel(Event.ShowProgress)
        val message = block()
        sendEventToChannel(Event.HideProgress)
        sendEventToChannel(Event.ShowToast(message))
    }

    sealed interface Event {
        object GoBack : Event

        object HideProgress : Event
        object ShowProgress : Event

        data class ShowToast(val stringRes: Int) : Event
    }
}

/**
 * Maps a withdrawal checkbox id to its option; any other id throws IllegalArgumentException.
 */
fun Int.toAutomaticDrawerWithdrawalOption() = when (this) {
	R.id.checkBoxAutomaticDrawerWithdrawalCash -> RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.CASH
	R.id.checkBoxAutomaticDrawerWithdrawalCards -> RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.CARDS
	R.id.checkBoxAutomaticDrawerWithdrawalVouchers -> RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.VOUCHERS
	else -> throw IllegalArgumentException("Unknown buttonResId")
}
