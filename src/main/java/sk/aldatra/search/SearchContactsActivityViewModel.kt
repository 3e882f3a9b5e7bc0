/*
 * Runs a contact search screen: every value of the search text flow is debounced, and the value
 * that settles starts a database query on the IO dispatcher. The result replaces the adapter's
 * list, and the progress flag stays true until the latest query finishes. Tapping an item's action
 * button turns the card into JSON, puts it in an Intent and sends a FinishWithResult event so the
 * screen can close with it. The first search text comes from the saved state.
 */
package sk.aldatra.search

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.contacts.room.ContactsDatabase
import sk.aldatra.contacts.room.view.UniqueContactAddressCard
import sk.aldatra.kit.feature.commonbinding.BindingViewModel
import sk.aldatra.kit.tool.common.asMutable

/**
 * Debounce window in milliseconds: keystrokes less than 700 ms apart lead to only one search, run
 * for the last text.
 */
private const val SEARCH_INPUT_DELAY = 700L

/**
 * Row cap used when the query is blank and all cards are listed.
 */
private const val TOTAL_VISIBLE_ITEMS_LIMIT = 300

/**
 * Smaller row cap used when a non-blank search text filters the cards.
 */
private const val SEARCH_VISIBLE_ITEMS_LIMIT = 100

@HiltViewModel
class SearchContactsActivityViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    private val contactsDatabase: ContactsDatabase,
) : BindingViewModel<SearchContactsActivityViewModel.Event>(application) {

    val adapter = SearchContactsAdapter(::onListItemClick)
    val progressBarVisible: StateFlow<Boolean> = MutableStateFlow(false)
    private var searchJob: Job? = null

    /**
     * Because it starts with the saved text, or an empty one, the debounced collector in init runs
     * a first search without user input, so a blank start lists up to 300 cards.
     */
    val searchString = MutableStateFlow(savedStateHandle.bundleSearchString)

    init {
        viewModelScope.launch {
            searchString
                .debounce(SEARCH_INPUT_DELAY)
                .collect { search(it) }
        }
    }

    /**
     * Cancelling the previous job stops an older, slower query from overwriting newer results. The
     * cancelled job never clears the progress flag, so the flag only turns false when the latest
     * job completes.
     */
    private fun search(text: String) {
        progressBarVisible.asMutable().value = true
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                getDataFromDatabase(text)
            }
            adapter.items = result
            progressBarVisible.asMutable().value = false
        }
    }

    fun onClearButtonClick() {
        searchString.value = ""
    }

    /**
     * Blank text, including whitespace only, lists all cards. Other text is wrapped in % on both
     * sides before it goes to the DAO. Only the first emission of the returned flow is read, and a
     * flow that completes without emitting gives an empty list.
     */
    private suspend fun getDataFromDatabase(text: String): List<UniqueContactAddressCard> {
        return (
            if (text.isBlank()) {
                contactsDatabase.contactDao().getAllUniqueContactAddressCards(
                    TOTAL_VISIBLE_ITEMS_LIMIT
                )
            } else {
                contactsDatabase.contactDao().getUniqueContactAddressCardRecords(
                    "%$text%",
                    SEARCH_VISIBLE_ITEMS_LIMIT
                )
            }).firstOrNull() ?: emptyList()
    }

    private fun onListItemClick(uniqueContactAddressCard: UniqueContactAddressCard) {
        viewModelScope.launch {
            val resultIntent = Intent().apply {
                putExtra(
                    "SEARCH_RESULT_KEY",
                    Gson().toJson(uniqueContactAddressCard)
                )
            }
            eventChannel.send(Event.FinishWithResult(resultIntent))
        }
    }

    sealed class Event {
        data class FinishWithResult(val result: Intent) : Event()
    }
}

/**
 * A missing key gives an empty string, which leads to the unfiltered listing.
 */
private val SavedStateHandle.bundleSearchString: String
    get() = get<String>("SEARCH_STRING_KEY").orEmpty()
