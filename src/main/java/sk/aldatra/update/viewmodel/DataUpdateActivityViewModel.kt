/*
 * Watches groups of task-state flows and, once every task in a group has ended in success or
 * failure, ends the update screen. It disables the back-press callback, allows finishing on an
 * outside touch, shows a "data has been updated" toast and passes a block to startCountDownTimer
 * that sends Finish. The collectors start only when onCreate runs, so an owner must register this
 * object as its lifecycle observer. The class also builds a deferred logging event for resolving
 * parked documents.
 */
package sk.aldatra.update.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.R
import com.zallador.a3pos.api.models.ParkedDocumentResponse
import com.zallador.a3pos.db.Receipt
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import sk.aldatra.kit.tool.logging.Event as LoggingEvent

@HiltViewModel
class DataUpdateActivityViewModel @Inject constructor(application: Application) : AndroidViewModel(application), DefaultLifecycleObserver {

    /**
     * repeatOnLifecycle cancels its block when the owner drops below STARTED and runs it again on
     * each return. So all three collectors are relaunched afresh every time.
     */
    override fun onCreate(owner: LifecycleOwner) {
        viewModelScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { observeUpdatesState() }
                launch {
                    // Like the data-task group below, this reacts only once all three
                    // settings tasks have succeeded or failed.
                    combine(
                        deviceSettingsTaskState,
                        printersConfigurationTaskState,
                        settingsBarcodesTaskState
                    ) { states ->
                        states
                    }.collect { states ->
                        if (states.all { it == TaskState.FAILED || it == TaskState.SUCCESS }) {
                            // The same end-of-update steps run again for any later emission while
                            // all three states are still finished. The data group below behaves
                            // the same way.
                            onBackPressedCallback.isEnabled = false
                            sendEventToChannel(Event.FinishOnTouchOutsideEnabled(enabled = true))
                            sendEventToChannel(Event.ShowToast(getApplication<Application>().getString(R.string.data_has_been_updated)))
                            // Finish is sent only from this callback, so the toast and the
                            // outside-touch change come before the finish request.
                            startCountDownTimer(1500L) {
                                sendEventToChannel(Event.Finish)
                            }
                        }
                    }
                }
                launch {
                    // Emits only once every data task has finished, successfully or not
                    combine(
                        configurationGroupTaskState,
                        productsTaskState,
                        companyContactsTaskState,
                        contactsTaskState,
                        parkedDocumentsTaskState,
                        othersTaskState
                    ) { states ->
                        states.all { it == TaskState.SUCCESS || it == TaskState.FAILED }
                    }.filter { it }.collect {
                        onBackPressedCallback.isEnabled = false
                        sendEventToChannel(Event.FinishOnTouchOutsideEnabled(enabled = true))
                        sendEventToChannel(Event.ShowToast(getApplication<Application>().getString(R.string.data_has_been_updated)))
                        startCountDownTimer(1500L) {
                            sendEventToChannel(Event.Finish)
                        }
                    }
                }
            }
        }
    }

    /**
     * The message is built only when the returned lambda is invoked. It records the merge flag and
     * the sizes of both lists, never their contents.
     */
    private fun resolveParkedDocumentsResponseLog(
        merge: Boolean,
        documents: List<ParkedDocumentResponse>,
        existingExtReceipts: List<Receipt>
    ): () -> LoggingEvent = {
        LoggingEvent.Info.All("resolveParkedDocumentsResponse: merge=$merge, documents.size=${documents.size}, existingExtReceipts.size=${existingExtReceipts.size}")
    }
}
