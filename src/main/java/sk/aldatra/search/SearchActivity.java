/*
 * Lets the user pick a contact address card by searching the contacts database, and returns the
 * chosen card to the calling activity as JSON. onCreate takes a starting query from the launching
 * intent or from saved state. init then wires up the list adapter and the search field and runs a
 * first search. Typing is debounced through searchHandler, and each search swaps the observed
 * LiveData query so that only the latest query feeds the adapter. When the adapter reports a
 * tapped card, the card is serialized with Gson and set as an OK result, and the activity
 * finishes.
 */
package sk.aldatra.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.LiveData;

import com.zallador.a3pos.R;
import com.google.gson.Gson;

import java.util.List;

import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.contacts.room.ContactsDatabase;
import sk.aldatra.contacts.room.ContactsDatabaseClient;
import sk.aldatra.contacts.room.view.UniqueContactAddressCard;

public class SearchActivity extends AppCompatActivity implements SearchExpandableListAdapter.SearchSelectInterface {

    public static final int SEARCH_CONTACT_REQUEST = 10100;
    /**
     * Extra key under which the chosen card is returned as a JSON string.
     */
    public static final String SEARCH_RESULT_KEY = "SEARCH_RESULT_KEY";
    /**
     * Extra key read for the starting query, from the launching intent or from the saved bundle.
     */
    public static final String SEARCH_STRING_KEY = "SEARCH_STRING_KEY";

    private final static String TAG = SearchActivity.class.getSimpleName();

    /**
     * Quiet time in milliseconds after the last edit before a search runs.
     */
    private static final long SEARCH_INPUT_DELAY = 500;

    private ContactsDatabase contactsDatabase;

    private SearchExpandableListAdapter searchListAdapter;
    private ExpandableListView exListView;

    private AppCompatEditText etSearch;
    /**
     * Holds at most one pending delayed search, because every edit removes the previous one before
     * posting.
     */
    private Handler searchHandler = new Handler();
    /**
     * Current query result, kept so its observers can be detached before the next query starts.
     */
    private LiveData<List<UniqueContactAddressCard>> searchLiveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        String initString = "";

        // A fresh start takes the query from the intent, while a recreated activity takes it from
        // the saved bundle instead.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras != null) {

                if (extras.containsKey(SEARCH_STRING_KEY)) {
                    initString = extras.getString(SEARCH_STRING_KEY);
                }

            }
        } else if (savedInstanceState.containsKey(SEARCH_STRING_KEY)) {
            initString = (String) savedInstanceState.getSerializable(SEARCH_STRING_KEY);
        }

        init(initString);

    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed search so it does not run after the activity is destroyed.
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //region PRIVATE METHODS

    private void init(String initString) {
        contactsDatabase = ContactsDatabaseClient.INSTANCE(this).getContactsDatabase();

        exListView = findViewById(R.id.el_result_list);

        searchListAdapter = new SearchExpandableListAdapter(this, this);
        exListView.setAdapter(searchListAdapter);

        etSearch = findViewById(R.id.et_search);

        // The starting text is set before the watcher is added, so it does not post a debounced
        // search of its own.
        if (!StringTools.isNullOrWhiteSpace(initString)) {
            etSearch.setText(initString);
        }

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                // Restarts the delay on every edit. If "abc" is typed with less than 500 ms
                // between keys, only one search runs, for "abc", 500 ms after the last key.
                searchHandler.removeCallbacksAndMessages(null);

                searchHandler.postDelayed(() -> {
                    // Typed text always uses the wildcard search, never the number or company ID
                    // lookup.
                    search(s.toString(), false);
                }, SEARCH_INPUT_DELAY);

            }
        });

        // A non-blank starting query is looked up as a number or company ID. An empty one runs the
        // wildcard search with the pattern "%%".
        search(initString, !StringTools.isNullOrWhiteSpace(initString));
    }

    //endregion

    private void search(String searchString, boolean isNumberOrCompanyId) {
        // Detaches the previous query so its later emissions no longer reach the list.
        if (searchLiveData != null) {
            searchLiveData.removeObservers(this);
        }
        if (isNumberOrCompanyId) {
            searchLiveData = contactsDatabase.contactDao().getUniqueContactAddressCardByNumberOrCompanyId(searchString);
            searchLiveData.observe(this, (List<UniqueContactAddressCard> uniqueContactAddressCardList) -> {
                updateList(uniqueContactAddressCardList, searchString);
            });
        } else {
            // Wraps the text in % wildcards for the pattern query, so "ab" becomes "%ab%".
            String searchPattern = "%" + searchString + "%";
            searchLiveData = contactsDatabase.contactDao().getUniqueContactAddressCardRecords(searchPattern);
            searchLiveData.observe(this, (List<UniqueContactAddressCard> uniqueContactAddressCardList) -> {
                updateList(uniqueContactAddressCardList, searchString);
            });
        }
    }

    private void updateList(List<UniqueContactAddressCard> uniqueContactAddressCards, String searchString) {
        searchListAdapter.setData(uniqueContactAddressCards, searchString);
    }

    @Override
    public void onUniqueContactAddressCardSelected(UniqueContactAddressCard uniqueContactAddressCard) {
        // The card is passed back as a Gson JSON string, so the caller has to deserialize it into
        // the same type.
        String selectedContact = new Gson().toJson(uniqueContactAddressCard);

        Intent returnIntent = new Intent();
        returnIntent.putExtra(SEARCH_RESULT_KEY, selectedContact);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

}
