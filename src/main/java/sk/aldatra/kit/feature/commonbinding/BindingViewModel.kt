/*
 * Delivers one-off events of type E to the UI: sendEventToChannel enqueues an event from
 * viewModelScope, and eventsFlow hands each event to only one collector.
 */
package sk.aldatra.kit.feature.commonbinding

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class BindingViewModel<E>(
    application: Application,
) : AndroidViewModel(application), DefaultLifecycleObserver {

    /**
     * The buffer keeps events sent while nothing collects until a collector arrives.
     */
    protected val eventChannel = Channel<E>(Channel.BUFFERED)

    val eventsFlow: Flow<E> = eventChannel.receiveAsFlow()

    fun sendEventToChannel(event: E) {
        viewModelScope.launch { eventChannel.send(event) }
    }
}
