/*
 * Hosts the contact search screen. It binds its layout to a view model supplied by Hilt and closes
 * with a result when the view model asks for it. The view model's events flow is handed to
 * FlowObserver with this activity. Each FinishWithResult event sets RESULT_OK with the event's
 * Intent and then finishes.
 */
package sk.aldatra.search

import androidx.appcompat.app.AppCompatActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.LayoutActivitySearchContactsBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import sk.aldatra.kit.feature.commonbinding.FlowObserver

@AndroidEntryPoint(AppCompatActivity::class)
class SearchContactsActivity : Hilt_SearchContactsActivity() {

    companion object {

        const val REQUEST_CODE = 10100

        const val KEY_SEARCH_STRING = "SEARCH_STRING_KEY"
        const val KEY_RESULT = "SEARCH_RESULT_KEY"
    }

    private val viewModel by viewModels<SearchContactsActivityViewModel>()

    private lateinit var binding: LayoutActivitySearchContactsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(
                this,
                R.layout
                    .layout_activity_search_contacts,
            )

        binding.activityViewModel = viewModel
        // Without a lifecycle owner, data binding cannot observe LiveData used in the layout, so
        // bound values would not refresh.
        binding.lifecycleOwner = this

        FlowObserver(
            this,
            viewModel.eventsFlow.onEach {
                when (it) {
                    is SearchContactsActivityViewModel.Event.FinishWithResult -> finishWithResult(
                        it.result
                    )
                }
            }
        ) {
            // no-op
        }

    }

}

private fun Activity.finishWithResult(result: Intent) {
    // The result is set before finish so that it is delivered together with the closing activity.
    setResult(Activity.RESULT_OK, result)
    finish()
}
